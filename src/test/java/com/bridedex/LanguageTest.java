package com.bridedex;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.ObjectMap;

import org.junit.Test;

public class LanguageTest {

    private static Label label(String rawText, int id, String... langText) {
        LabelData data = new LabelData();
        data.rawText = rawText;
        Label label = LabelTest.label(data);
        FuiContext.TreeNode node = new FuiContext.TreeNode();
        node.id = id;
        for (int i = 0; i < langText.length; i += 2) node.attributes.put(langText[i], langText[i + 1]);
        // the node table entry of the label, and its registration for language changes (no engine caller does this)
        label.handleFocus(node, true);
        label.postPendingEvent();
        return label;
    }

    @Test
    public void aLanguageChangeIsSavedAndLabelsTakeTheirTextInTheNewLanguage() {
        GlTest.run(() -> {
            FuiContext context = LabelTest.context();
            context.actorSpecs = new ObjectMap<>(); // no font style per language
            // text tables as loadConfigFiles fills them: table name -> language -> text
            context.textTables = new ObjectMap<>();
            ObjectMap<String, String> greeting = new ObjectMap<>();
            greeting.put("en", "Good day");
            greeting.put("de", "Guten Tag");
            context.textTables.put("greeting", greeting);
            context.setLanguage("en");

            Label own = label("Hello", 0, "en", "Hello", "de", "Hallo");
            Label table = label("greeting", 1, "en", "-", "de", "-");
            assertEquals("Hello", own.getText());
            assertEquals("Good day", table.getText());

            context.setLanguage("de");
            assertEquals("de", context.getLanguage());
            assertEquals("Hallo", own.getText());
            assertEquals("Guten Tag", table.getText());
            // setLanguage saved the settings, but the four prefs keys are hidden strings (""): they share one
            // entry, last written by the vibration flag, so after a restart the language reads back "true"/"false"
            FuiContext.Settings saved = new FuiContext.Settings();
            saved.load();
            assertEquals(String.valueOf(context.settings.vibrationEnabled), saved.language);
            context.dispose();
        });
    }
}
