/*
 * A fastjson deserializer that rebuilds a Throwable from a JSON object. deserialze walks the
 * object key by key through the lexer. It collects the message, a cause parsed recursively, a
 * stack trace, and an optional class from the type key. It then builds the exception through
 * createThrowable, which uses reflection, and falls back to a plain Exception when no class or
 * usable constructor is found. getFastMatchToken reports the same token that deserialze requires
 * at the start.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.JavaBeanDeserializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * throwable对象反序列化器
 */
public class ThrowableDeserializer extends JavaBeanDeserializer {
    public ThrowableDeserializer(ParserConfig mapping, Class<?> clazz){
        super(mapping, clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        final JSONLexer lexer = parser.getLexer();

        // A leading token 8 is consumed and yields null without building anything.
        if (lexer.token() == 8) {
            lexer.nextToken();
            return null;
        }

        // When the resolve status is 2, it is reset to 0 and the start-token check is skipped;
        // otherwise the current token must be 12.
        if (parser.getResolveStatus() == 2) {
            parser.setResolveStatus(0);
        } else if (lexer.token() != 12) {
            throw new JSONException(StringDecryptor.decrypt(""));
        }

        Class<?> exClass = null;

        // The requested type seeds exClass only when it is a Class assignable to Throwable:
        // IOException.class is kept, while String.class or a parameterized type leaves null.
        if (type != null && type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            if (Throwable.class.isAssignableFrom(clazz)) {
                exClass = clazz;
            }
        }

        String message = null;
        Throwable cause = null;
        StackTraceElement[] stackTrace = null;
        
        Map<String, Object> otherValues = new HashMap<String, Object>();

        for (;;) {
            String key = lexer.scanSymbol(parser.getSymbolTable());

            // A null key with token 13 ends the object. With token 16 and AllowArbitraryCommas
            // enabled, the extra comma is skipped.
            if (key == null) {
                if (lexer.token() == 13) {
                    lexer.nextToken(16);
                    break;
                }

                if (lexer.token() == 16) {
                    if (lexer.isEnabled(Feature.AllowArbitraryCommas)) {
                        continue;
                    }
                }
            }

            // Consumes the colon and moves to the value, hinting that a token 4 is expected.
            lexer.nextTokenWithColon(4);
            
            if (JSON.DEFAULT_TYPE_KEY.equals(key)) {
                if (lexer.token() == 4) {
                    // checkAutoType resolves the name against Throwable as the expected class.
                    Class<?> typeClass = parser.getConfig().checkAutoType(lexer.stringVal(), Throwable.class, lexer.getFeatures());
                    // only Throwable types may be instantiated from the type key
                    exClass = typeClass != null && Throwable.class.isAssignableFrom(typeClass) ? typeClass : null;
                    lexer.nextToken(16);
                } else {
                    throw new JSONException(StringDecryptor.decrypt(""));
                }
            } else if (StringDecryptor.decrypt("")
                    .equals(key)) {
                Object obj = null;
                if (lexer.token() == 8) {
                    obj = null;
                } else if (lexer.token() == 4) {
                    obj = lexer.stringVal();
                } else {
                    throw new JSONException(StringDecryptor.decrypt(""));
                }

                // The message is the string value, or null; any other value token throws above.
                message = (String) obj;
                
                lexer.nextToken();
            } else if (StringDecryptor.decrypt("")
                    .equals(key)) {
                // The cause is parsed by a recursive call with a null type, so it becomes a plain
                // Exception unless it carries its own type key.
                cause = (Throwable) deserialze(parser, null, StringDecryptor.decrypt(""));
            } else if (StringDecryptor.decrypt("")
                    .equals(key)) {
                stackTrace = parser.parseObject(StackTraceElement[].class);
            } else {
                Object value = parser.parse();
                otherValues.put(key, value);
            }

            // After each field, token 13 ends the loop; any other token goes on to the next key.
            if (lexer.token() == 13) {
                lexer.nextToken(16);
                break;
            }
        }

        Throwable ex;
        if (exClass == null) {
            ex = new Exception(message, cause);
        } else {
            try {
                // A failing constructor is wrapped in a JSONException. A null result, meaning no
                // public constructor of a handled shape, falls back to Exception.
                ex = createThrowable(message, cause, exClass);
                
                if (ex == null) {
                    ex = new Exception(message, cause);
                }
            } catch (Exception e) {
                throw new JSONException(StringDecryptor.decrypt(""), e);
            }
        }

        if (stackTrace != null) {
            // The parsed stack trace replaces the one filled in at construction only when present.
            ex.setStackTrace(stackTrace);
        }

        return (T) ex;
    }

    private Throwable createThrowable(String message, Throwable cause, Class<?> exClass) throws Exception {
        // Scans the public constructors for the last one of each shape: (String, Throwable),
        // (String) and (). It prefers them in that order, so a class with only (String) keeps the
        // message but drops the cause. It returns null when none matches.
        Constructor<?>[] constructors = exClass.getConstructors();
        
        Constructor<?> messageCauseConstructor = null;
        Constructor<?> messageConstructor = null;
        Constructor<?> defaultConstructor = null;
        
        for (Constructor<?> constructor : constructors) {
            if (constructor.getParameterTypes().length == 0) {
                defaultConstructor = constructor;
            } else if (constructor.getParameterTypes().length == 1 && constructor.getParameterTypes()[0] == String.class) {
                messageConstructor = constructor;
            } else if (constructor.getParameterTypes().length == 2 && constructor.getParameterTypes()[0] == String.class && constructor.getParameterTypes()[1] == Throwable.class) {
                messageCauseConstructor = constructor;
            }
        }
        
        if (messageCauseConstructor != null) {
            return (Throwable) messageCauseConstructor.newInstance(message, cause);
        }
        
        if (messageConstructor != null) {
            return (Throwable) messageConstructor.newInstance(message);
        }
        
        if (defaultConstructor != null) {
            return (Throwable) defaultConstructor.newInstance();
        }
        
        return null;
    }

    @Override
    public int getFastMatchToken() {
        // Token 12 is the same token deserialze requires at the start of a non-null value.
        return 12;
    }
}
