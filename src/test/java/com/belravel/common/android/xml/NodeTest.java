/*
 * Checks that the parsed XML tree answers lookups for absent children and attributes with empty
 * values rather than null, so chained lookups never throw. Each test turns a literal XML string
 * into a tree through the private parse helper. It then reads children, texts, attributes and
 * booleans back from that tree.
 */
package com.belravel.common.android.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NodeTest {
    /**
     * Encodes the string as UTF-8 bytes because Node.parse reads from an input stream, not from a
     * string.
     */
    private static Node parse(String xml) throws Exception {
        return Node.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void missingChildIsAnEmptyNodeSoChainsNeverMeetNull() throws Exception {
        Node root = parse("<Config><Item>1</Item><Item> 2 </Item><A><B>deep</B></A></Config>");
        assertEquals("deep", root.getChildWithName("A").getTextForChild("B"));
        // The missing "Nope" child gives an empty node, and asking that empty node for "B" gives
        // another empty node whose text is "".
        assertEquals("", root.getChildWithName("Nope").getChildWithName("B").text);
        assertEquals("", root.getTextForChild("Nope"));
        assertEquals("", root.getChildWithName("Nope").getAttributeWithName("Key"));
        assertTrue(root.getChildWithName("Nope").getChildrenWithName("Item").isEmpty());
        assertFalse(root.hasChildWithName("Nope"));
        assertFalse(root.getChildWithName("Nope").getBooleanChildWithName("Enabled"));
        // Only direct children count, in document order; the first one answers single lookups.
        assertFalse(root.hasChildWithName("B"));
        ArrayList<Node> items = root.getChildrenWithName("Item");
        assertEquals(2, items.size());
        // The second Item holds " 2 " but reads back as "2", so child text comes back trimmed.
        assertEquals("2", items.get(1).text);
        assertEquals("1", root.getTextForChild("Item"));
        assertEquals("", new Node().getTextForChild("Item"));
    }

    @Test
    public void missingAttributeIsEmptyAndBooleansReadOnlyTrue() throws Exception {
        Node root = parse("<Workflow Hidden=\"True\" Skip=\"yes\" Key=\"a &amp; b\">"
                + "<Enabled>TRUE</Enabled><Off>1</Off></Workflow>");
        // The &amp; entity in the attribute value is already decoded when the attribute is read.
        assertEquals("a & b", root.getAttributeWithName("Key"));
        assertEquals("", root.getAttributeWithName("Nope"));
        assertTrue(root.getBooleanAttributeWithName("Hidden"));
        // "yes" reads false while "True" and "TRUE" read true, and the child text "1" also reads
        // false below.
        assertFalse(root.getBooleanAttributeWithName("Skip"));
        assertFalse(root.getBooleanAttributeWithName("Nope"));
        assertTrue(root.getBooleanChildWithName("Enabled"));
        assertFalse(root.getBooleanChildWithName("Off"));
    }
}
