/*
 * Parses the app manifest and checks that its first declared permission name equals C2D_MESSAGE in
 * the app's Manifest class and in both pushwoosh ones, keeping the push permission the same across
 * all three.
 */
package com.norlavan.cogfree;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class ManifestTest {
    @Test
    public void pushPermissionNamesTheOneTheAppDeclares() throws Exception {
        Element declared = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml"))
                .getElementsByTagName("permission").item(0);
        for (String name : new String[] {Manifest.permission.C2D_MESSAGE,
                com.pushwoosh.Manifest.permission.C2D_MESSAGE,
                com.pushwoosh.unityplugin.Manifest.permission.C2D_MESSAGE}) {
            assertEquals(declared.getAttribute("android:name"), name);
        }
    }
}
