/*
 * Mutable holder for a mode value plus brightness, contrast and saturation values.
 */
package colorparams;

public class ColorParams {
    public int mode;
    public float brightness = 0.0F; // 亮度
    public float contrast = 0.0F; // 对比度
    public float saturation = 0.0F; // 饱和度
}
