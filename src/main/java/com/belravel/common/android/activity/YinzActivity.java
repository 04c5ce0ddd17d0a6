package com.belravel.common.android.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's AppCompat activity base: every screen of the app descends from it.
 */
public class YinzActivity extends AppCompatActivity
{
}
