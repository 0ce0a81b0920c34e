package com.pelmelix.apps.pocketscan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordExporterTest {

    @Test
    public void escapesXmlSpecialsAndDropsCharactersXmlForbids() {
        assertEquals("a&lt;b&gt; &amp; &quot;c&quot; &apos;d&apos;\te",
                WordExporter.escapeXml("a<b> & \"c\" 'd'\t\f\u0001e"));
    }

    @Test
    public void unzipsWhatZipCompressorWroteIntoItsFoldersAndTellsOfADamagedZip() throws Exception {
        File dir = Files.createTempDirectory("docx").toFile();
        File xml = new File(dir, "in/word/document.xml");
        xml.getParentFile().mkdirs();
        Files.write(xml.toPath(), "<w:p/>".getBytes(StandardCharsets.UTF_8));
        File zip = new File(dir, "pocketscan.docx");
        new ZipCompressor(zip.getPath(), dir + "/in").zip();

        new ZipExtractor(zip.getPath(), dir + "/out/").extract();
        assertEquals("<w:p/>", new String(Files.readAllBytes(new File(dir, "out/word/document.xml").toPath()), StandardCharsets.UTF_8));

        Files.write(zip.toPath(), Arrays.copyOf(Files.readAllBytes(zip.toPath()), 50));
        try {
            new ZipExtractor(zip.getPath(), dir + "/damaged/").extract();
            fail("a damaged zip passed as unzipped");
        } catch (Exception expected) {
        }
    }
}
