package com.pelmelix.apps.pocketscan.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordExporterTest {

    @Test
    public void escapesXmlSpecialsAndDropsCharactersXmlForbids() {
        assertEquals("a&lt;b&gt; &amp; &quot;c&quot; &apos;d&apos;\te",
                WordExporter.escapeXml("a<b> & \"c\" 'd'\t\f\u0001e"));
    }
}
