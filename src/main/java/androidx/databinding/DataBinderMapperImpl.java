package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks for: the data-binding layouts of the app (one module here).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, because DataBindingUtil creates this mapper itself.
   */
  DataBinderMapperImpl() {
    // Hands every layout lookup to the app module's own mapper.
    addMapper(new com.belravel.nba.mobileapp.DataBinderMapperImpl());
  }
}
