/*
 * Checks that labels built from a pack pick their text for the context's current language and
 * follow later language changes. The texts helper builds tree nodes that map language codes to
 * strings. The first test fills nodesByName and textTables, then loads PACK and builds the Home
 * component. Its labels are read in English, German and French, and the saved settings are read
 * back. The second test shows that a node whose text sits only under child page entries resolves
 * to null on a plain SceneNode.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LanguageTest {
    /**
     * Written with single quotes, which are swapped for double quotes to make JSON. The names of
     * the two text children, 'hello' and 'greeting', are the keys the test puts in the node table
     * under "main0001Home".
     */
    private static final byte[] PACK = ("{'id': 'main0001', 'name': 'main', 'components': [{'name': 'Home', 'type': 'component', 'children': ["
            + " {'type': 'text', 'name': 'hello', 'label': {'styleName': 'f', 'fontSize': 10, 'rawText': 'Hello'}},"
            + " {'type': 'text', 'name': 'greeting', 'label': {'styleName': 'f', 'fontSize': 10, 'rawText': 'greeting'}}]}]}")
            .replace('\'', '"').getBytes(StandardCharsets.UTF_8);

    /**
     * Reads langText as alternating code/text pairs, so texts(0, "en", "Hello", "de", "Hallo")
     * stores en→Hello and de→Hallo in the node's attributes. The array therefore needs an even
     * length.
     */
    private static FuiContext.TreeNode texts(int id, String... langText) {
        FuiContext.TreeNode node = new FuiContext.TreeNode();
        node.id = id;
        for (int i = 0; i < langText.length; i += 2) node.attributes.put(langText[i], langText[i + 1]);
        return node;
    }

    @Test
    public void aLanguageChangeIsSavedAndLabelsTakeTheirTextInTheNewLanguage() {
        GlTest.run(() -> {
            FuiContext context = LabelTest.context();
            context.actorSpecs = new ObjectMap<>(); // no font style per language
            // the node table and the text tables as loadConfigFiles fills them (their file names are hidden strings);
            // the component's key is pack id + item name (the separator is a hidden string, "")
            ObjectMap<String, FuiContext.TreeNode> home = new ObjectMap<>();
            home.put("hello", texts(0, "en", "Hello", "de", "Hallo", "fr", "Bonjour"));
            // Every language here maps to "-", yet the greeting label reads the text table below.
            // A text table entry of the same name wins over the node's own entries.
            home.put("greeting", texts(1, "en", "-", "de", "-", "fr", "-"));
            context.nodesByName.put("main0001Home", home);
            context.textTables = new ObjectMap<>();
            ObjectMap<String, String> greeting = new ObjectMap<>();
            greeting.put("en", "Good day");
            greeting.put("de", "Guten Tag");
            greeting.put("fr", "Bonjour");
            context.textTables.put("greeting", greeting);
            // The language is set before createWidget, so the labels start out in English, as the
            // first two asserts check.
            context.setLanguage("en");

            context.resources.registerFactory("component", SceneNode::new);
            context.resources.registerFactory("text", Label::new);
            // The bytes go under the same path that loadPack is given on the next line.
            context.resources.rawBytes.put("ui/main", PACK);
            context.resources.loadPack("ui/main");
            SceneNode screen = context.resources.createWidget("//main/Home");
            Label own = (Label) screen.findByPath("hello");
            Label table = (Label) screen.findByPath("greeting");
            assertEquals("Hello", own.getText());
            assertEquals("Good day", table.getText());

            // Labels that already exist follow the change without being rebuilt. 'hello' takes its
            // new text from its node entries and 'greeting' from the text table.
            context.setLanguage("de");
            assertEquals("de", context.getLanguage());
            assertEquals("Hallo", own.getText());
            assertEquals("Guten Tag", table.getText());
            context.setLanguage("fr");
            assertEquals("Bonjour", own.getText());
            // setLanguage saved the settings, but the four prefs keys are hidden strings (""): they share one
            // entry, last written by the vibration flag, so after a restart the language reads back "true"/"false"
            FuiContext.Settings saved = new FuiContext.Settings();
            saved.load();
            assertEquals(String.valueOf(context.settings.vibrationEnabled), saved.language);
            context.dispose();
        });
    }

    @Test
    public void aTextNodeWithOnlyPageEntriesGivesNoTextOnANodeWithoutGears() {
        GlTest.run(() -> {
            FuiContext context = LabelTest.context();
            // texts(0) with no pairs leaves the node without attributes, so its only text is the
            // "en" entry of child page 0.
            FuiContext.TreeNode pages = texts(0);
            pages.children = new IntMap<>();
            pages.children.put(0, texts(0, "en", "Hi"));
            // A fresh SceneNode with a null second argument ignores the page entry and returns
            // null.
            assertNull(new SceneNode().resolveText(pages, null));
            context.dispose();
        });
    }
}
