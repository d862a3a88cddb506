/*
 * Exercises fastjson field deserializers, value setters, and the SQL date and Throwable
 * deserializers, each against a fresh DefaultJSONParser. Bean supplies public fields of several
 * types, field() turns one of them into a FieldInfo by reflection, and parse() hands one JSON text
 * to a deserializer's parseField. That call writes into the bean, or into the values map under the
 * field's name when the bean is null. Each test then reads back the bean field, the map or the
 * returned object.
 */
package unnamed;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.FieldInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastjsonPiecesTest {

    public static class Bean {
        public boolean flag;
        public int count;
        public Integer boxed;
        public List<Integer> items;
    }

    /**
     * The FieldInfo is built from the real Field and its generic type, and the trailing zeros
     * leave the ordinal and the feature masks at zero.
     */
    static FieldInfo field(String name) throws Exception {
        java.lang.reflect.Field f = Bean.class.getField(name);
        return new FieldInfo(name, Bean.class, f.getType(), f.getGenericType(), f, 0, 0, 0);
    }

    static void parse(FieldDeserializer d, String json, Object bean, Map<String, Object> values) {
        // A new parser per call means each JSON text is read from its start, with Bean.class as
        // the owning type.
        d.parseField(new DefaultJSONParser(json), bean, Bean.class, values);
    }

    @Test
    public void booleanField() throws Exception {
        BooleanFieldDeserializer d = new BooleanFieldDeserializer(ParserConfig.getGlobalInstance(), Bean.class, field("flag"));
        Bean bean = new Bean();
        parse(d, "true", bean, null);
        assertTrue(bean.flag);
        parse(d, "false", bean, null);
        assertFalse(bean.flag);
        // The number 1 is read as true and the quoted string "false" as false, so the field
        // accepts more than bare JSON booleans.
        parse(d, "1", bean, null);
        assertTrue(bean.flag);
        parse(d, "\"false\"", bean, null);
        assertFalse(bean.flag);
        Map<String, Object> values = new HashMap<>();
        // With a null bean the value goes into the map instead, keyed by the field name and boxed
        // as Boolean.TRUE.
        parse(d, "true", null, values);
        assertEquals(Boolean.TRUE, values.get("flag"));
    }

    @Test
    public void intField() throws Exception {
        Bean bean = new Bean();
        parse(new IntegerDeserializer(ParserConfig.getGlobalInstance(), Bean.class, field("count")), "42", bean, null);
        assertEquals(42, bean.count);
        IntegerDeserializer boxed = new IntegerDeserializer(ParserConfig.getGlobalInstance(), Bean.class, field("boxed"));
        // The quoted "7" is converted to the Integer 7, and JSON null clears the boxed field to
        // null.
        parse(boxed, "\"7\"", bean, null);
        assertEquals(Integer.valueOf(7), bean.boxed);
        parse(boxed, "null", bean, null);
        assertNull(bean.boxed);
    }

    @Test
    public void objectField() throws Exception {
        Bean bean = new Bean();
        ObjectFieldDeserializer d = new ObjectFieldDeserializer(ParserConfig.getGlobalInstance(), Bean.class, field("items"));
        // The generic type List<Integer> taken from the Field lets the elements come back as
        // Integers, so the list equals Arrays.asList(1, 2, 3).
        parse(d, "[1,2,3]", bean, null);
        assertEquals(Arrays.asList(1, 2, 3), bean.items);
    }

    @Test
    public void collectionAndListSlot() {
        List<Object> target = new ArrayList<>();
        // The appender adds the value to the end of the target list; the first argument is passed
        // as null.
        new CollectionAppender(new DefaultJSONParser("[]"), target).setValue(null, "x");
        assertEquals(Arrays.asList("x"), target);

        // The JSONArray is tied to an int[] with component type int, so a setter on index 1 writes
        // the raw "5" into the array and the converted 5 into the related array.
        JSONArray array = new JSONArray(new ArrayList<Object>(Arrays.asList(0, 0)));
        int[] related = new int[2];
        array.setRelatedArray(related);
        array.setComponentType(int.class);
        new JsonArraySetter(new DefaultJSONParser("[]"), array, 1).setValue(null, "5");
        assertEquals("5", array.get(1));
        assertEquals(5, related[1]);
    }

    @Test
    public void sqlDates() {
        // A JSON number is taken as epoch milliseconds, and JSON null gives null.
        java.sql.Date d = SqlDateDeserializer.instance.deserialze(new DefaultJSONParser("1700000000000"), java.sql.Date.class, null);
        assertEquals(1700000000000L, d.getTime());
        java.sql.Date iso = SqlDateDeserializer.instance.deserialze(new DefaultJSONParser("\"2020-01-02\""), java.sql.Date.class, null);
        // Calendar.getInstance and the parsed date both use the default time zone, so the fields
        // read back as 2 January 2020; Calendar months count from zero, hence JANUARY.
        Calendar c = Calendar.getInstance();
        c.setTime(iso);
        assertEquals(2020, c.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, c.get(Calendar.MONTH));
        assertEquals(2, c.get(Calendar.DAY_OF_MONTH));
        assertNull(SqlDateDeserializer.instance.deserialze(new DefaultJSONParser("null"), java.sql.Date.class, null));
    }

    @Test
    public void throwables() {
        ThrowableDeserializer d = new ThrowableDeserializer(ParserConfig.getGlobalInstance(), Throwable.class);
        // JSON null gives null, "{}" gives an instance of the requested class, and with no
        // requested type the @type key picks the class.
        assertNull(d.deserialze(new DefaultJSONParser("null"), IllegalStateException.class, null));
        Object plain = d.deserialze(new DefaultJSONParser("{}"), IllegalStateException.class, null);
        assertEquals(IllegalStateException.class, plain.getClass());
        Object typed = d.deserialze(new DefaultJSONParser("{\"@type\":\"java.lang.IllegalArgumentException\",\"x\":1}"), null, null);
        assertEquals(IllegalArgumentException.class, typed.getClass());
        // the type key passes the parser's own type check
        ParserConfig safe = new ParserConfig();
        // The same @type text parsed with a config that has setSafeMode(true) makes the
        // deserializer throw JSONException.
        safe.setSafeMode(true);
        assertThrows(JSONException.class, () -> d.deserialze(new DefaultJSONParser("{\"@type\":\"java.lang.IllegalArgumentException\"}", safe), null, null));
    }
}
