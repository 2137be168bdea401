package app.util;

import java.lang.reflect.Type;
import java.util.Date;

import app.deserializer.ValueDeserializer;
import app.json.JsonUtil;
import app.parser.DeserializerConfig;

public class JsonParser2 {
    /**
     * Every Date field is parsed by DateDeserializer; all other types use the default lookup.
     */
    public static <T>T parseJson(Type type,String oriString){
        return JsonUtil.parseObject(oriString, type, deserializerConfig, JsonUtil.DEFAULT_PARSER_FEATURE);
    }
    public static DeserializerConfig deserializerConfig = new DeserializerConfig(){
        @Override
        public ValueDeserializer getDeserializer(Class<?> clazz, Type type) {
            if (clazz == Date.class) {
                return DateDeserializer.instance;
            }
            return super.getDeserializer(clazz, type);
        }
    };
}
