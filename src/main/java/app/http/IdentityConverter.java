/*
 * Converter that returns the given Call unchanged and ignores the flag.
 */
package app.http;

public class IdentityConverter<T> implements Converter<T, Call<T>> {

    @Override
    public Call<T> convert(Call<T> call, CallFlag flag) {
        return call;
    }
}
