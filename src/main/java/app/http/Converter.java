/*
 * Turns a Call plus its CallFlag into a result of type R.
 */
package app.http;

public interface Converter<T,R> {
    R convert(Call<T> call,CallFlag flag);
}
