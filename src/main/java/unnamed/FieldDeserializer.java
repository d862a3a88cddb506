/*
 * Abstract fastjson field deserializer whose subclasses parse one property in parseField and store
 * it with setValue. setValue writes through the field's accessor method when one exists, else
 * directly to the field, and wraps any reflective failure in a JSONException naming the field.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.util.FieldInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public abstract class FieldDeserializer extends com.alibaba.fastjson.parser.deserializer.FieldDeserializer {

    public FieldDeserializer(Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);
    }

    public abstract void parseField(com.alibaba.fastjson.parser.DefaultJSONParser parser, Object object, Type objectType,
            Map<String, Object> fieldValues);

    public Class<?> getFieldClass() {
        return fieldInfo.fieldClass;
    }

    public Type getFieldType() {
        return fieldInfo.fieldType;
    }

    public Method getMethod() {
        return fieldInfo.method;
    }

    public Field getField() {
        return fieldInfo.field;
    }

    /**
     * The primitive overloads box their argument and pass it to the Object version.
     */
    public void setValue(Object object, boolean value) {
        setValue(object, Boolean.valueOf(value));
    }

    public void setValue(Object object, int value) {
        setValue(object, Integer.valueOf(value));
    }

    public void setValue(Object object, long value) {
        setValue(object, Long.valueOf(value));
    }

    public void setValue(Object object, String value) {
        setValue(object, (Object) value);
    }

    public void setValue(Object object, Object value) {
        Method method = fieldInfo.method;

        if (method != null) {
            try {
                // For getter-only properties the getter's existing Map or Collection is filled
                // with putAll or addAll; when the getter returns null the value is dropped.
                if (fieldInfo.getOnly) {
                    if (Map.class.isAssignableFrom(method.getReturnType())) {
                        Map map = (Map) method.invoke(object);

                        if (map != null) {
                            map.putAll((Map) value);
                        }

                    } else {
                        // Collection
                        Collection collection = (Collection) method.invoke(object);

                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                    
                } else {
                    // A null value for a primitive setter is skipped, since invoking the setter
                    // with null would throw instead of leaving the default.
                    if (value == null) {
                        Class<?> fieldClass = fieldInfo.fieldClass;
                        if (fieldClass.isPrimitive()) {
                            return;
                        }
                    }
                    method.invoke(object, value);
                }
            } catch (Exception e) {
                throw new JSONException(StringDecryptor.decrypt("") + fieldInfo.name, e);
            }
            
            return;
        }

        // Used only when no method is recorded; with neither method nor field the value is
        // silently ignored.
        Field field = fieldInfo.field;
        if (field != null) {
            try {
                field.set(object, value);
            } catch (Exception e) {
                throw new JSONException(StringDecryptor.decrypt("") + fieldInfo.name, e);
            }
        }
    }

    /**
     * Default token for subclasses that declare no expected first token.
     */
    public int getFastMatchToken() {
        return 0;
    }
}
