/*
 * Parses JSON text into any requested type with fastjson, using a shared ParserConfig that sends
 * java.util.Date to DateCodec.
 */
package app.util;

import java.lang.reflect.Type;
import java.util.Date;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.DateCodec;

public class JsonParser2 {
    /**
     * Every Date field is parsed by DateCodec; all other types use the default lookup.
     */
    public static <T>T parseJson(Type type,String oriString){
        return JSON.parseObject(oriString, type, deserializerConfig, JSON.DEFAULT_PARSER_FEATURE);
    }
    public static ParserConfig deserializerConfig = new ParserConfig(){
        @Override
        public ObjectDeserializer getDeserializer(Class<?> clazz, Type type) {
            // The test is exact class equality, so subclasses such as java.sql.Timestamp fall
            // through to the default lookup.
            if (clazz == Date.class) {
                return DateCodec.instance;
            }
            return super.getDeserializer(clazz, type);
        }
    };
}
