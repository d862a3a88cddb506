package unnamed;

import com.PinAlibaba.fastjson.JSONArray;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class JsonArraySetter extends FieldDeserializer {
    private final com.PinAlibaba.fastjson.parser.kR52A parser;
    private final int    index;
    private final List   list;

    public JsonArraySetter(com.PinAlibaba.fastjson.parser.kR52A parser, List list, int index){
        super(null, null);
        this.parser = parser;
        this.index = index;
        this.list = list;
    }

    @Override
    public void setValue(Object object, Object value) {
        list.set(index, value);

        if (list instanceof JSONArray) {
            JSONArray array = (JSONArray) list;
            Object relatedArray = array.getRelatedArray();

            if (relatedArray != null && Array.getLength(relatedArray) > index) {

                if (array.getComponentType() != null) {
                    value = IntegerCast.cast(value, array.getComponentType(), parser.lgy509());
                }

                Array.set(relatedArray, index, value);
            }
        }
    }

    @Override
    public void parseField(com.PinAlibaba.fastjson.parser.kR52A parser, Object object, Type objectType,
                           Map<String, Object> fieldValues) {
        // values arrive through setValue only
    }
}
