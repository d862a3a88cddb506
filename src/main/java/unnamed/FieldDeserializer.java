package unnamed;

import com.PinAlibaba.fastjson.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public abstract class FieldDeserializer {

    protected final FieldInfo fieldInfo;

    public FieldDeserializer(Class<?> clazz, FieldInfo fieldInfo){
        this.fieldInfo = fieldInfo;
    }

    public abstract void parseField(com.PinAlibaba.fastjson.parser.kR52A parser, Object object, Type objectType,
            Map<String, Object> fieldValues);

    public Class<?> getFieldClass() {
        return fieldInfo.getFieldClass();
    }

    public Type getFieldType() {
        return fieldInfo.getFieldType();
    }

    public Method getMethod() {
        return fieldInfo.getMethod();
    }

    public Field getField() {
        return fieldInfo.getField();
    }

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
        Method method = fieldInfo.getMethod();

        if (method != null) {
            try {
                if (fieldInfo.isGetOnly()) {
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
                    if (value == null) {
                        Class<?> fieldClass = fieldInfo.getFieldClass();
                        if (fieldClass.isPrimitive()) {
                            return;
                        }
                    }
                    method.invoke(object, value);
                }
            } catch (Exception e) {
                throw new JSONException(StringDecryptor.decrypt("") + fieldInfo.getName(), e);
            }
            
            return;
        }

        Field field = fieldInfo.getField();
        if (field != null) {
            try {
                field.set(object, value);
            } catch (Exception e) {
                throw new JSONException(StringDecryptor.decrypt("") + fieldInfo.getName(), e);
            }
        }
    }

    public int getFastMatchToken() {
        return 0;
    }
}
