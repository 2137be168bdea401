/*
 * Builds Android view animations (fades, rotations, spins, and scale-in or scale-out effects) as
 * new objects set up with a duration and an optional listener. Each public static method first
 * passes its arguments to Robust's PatchProxy and returns the patch's result when one takes the
 * call; otherwise it runs its own body. Shorter overloads fill in DEFAULT_DURATION or a null
 * listener and call a fuller overload. Every path ends in one of four builders: the four-argument
 * createAlphaAnimation, createRotateAnimation, or the two-argument createScaleOutAnimation and
 * createScaleInAnimation. The only shared state is the static changeQuickRedirect field, which
 * every PatchProxy call reads.
 */
package app.util2;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 动画工厂
 */
public final class AnimationFactory {
    /**
     * Handed to every PatchProxy call in this class; while it is null, PatchProxy reports no
     * support and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Milliseconds, as passed to Animation.setDuration; every overload without a duration
     * parameter uses it, so changing it changes all such default fades, spins and scales.
     */
    public static final long DEFAULT_DURATION = 400L;

    /**
     * 根据透明度动画创建默认效果的动画对象
     *
     * @return 动画对象
     */
    public static AlphaAnimation createDefaultFadeInAnimation() {
        // The empty Object and Class arrays match the empty parameter list; the int argument
        // differs for each method in this class, and the last argument is the expected return
        // type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 633, new Class[0], AlphaAnimation.class);
        // A patch that takes the call decides the result alone; the local body below is then
        // skipped entirely.
        if (result.isSupported) {
            // The patch result is cast to AlphaAnimation, so a patch returning any other type
            // fails here with ClassCastException.
            return (AlphaAnimation) result.result;
        } else {
            // Fades from fully transparent (0) to fully opaque (1) over 400 ms with no listener,
            // calling createAlphaAnimation directly rather than createFadeInAnimation.
            return createAlphaAnimation(0, 1, DEFAULT_DURATION, null);
        }
    }

    /**
     * 根据旋转动画创建默认效果的动画对象
     *
     * @return 动画对象
     */
    public static RotateAnimation createDefaultRotateAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 621, new Class[0], RotateAnimation.class);
        if (result.isSupported) {
            return (RotateAnimation) result.result;
        } else {
            // Runs through createSpinAnimation and then createRotateAnimation, each of which
            // consults PatchProxy again, so a patch on either inner method also changes what this
            // returns.
            return createSpinAnimation(DEFAULT_DURATION, null);
        }
    }

    /**
     * 创建旋转动画
     *
     * @param fromDegrees            旋转起始角度
     * @param toDegrees              旋转终点角度
     * @param pivotXType             旋转中心放的x坐标类型
     * @param pivotXValue            旋转中心放的x坐标值
     * @param pivotYType             旋转中心放的y坐标类型
     * @param pivotYValue            旋转中心放的y坐标值
     * @param duration               动画持续时间
     * @param animationListener      动画过程监听器
     */
    public static RotateAnimation createRotateAnimation(float fromDegrees, float toDegrees, int pivotXType,
                                                        float pivotXValue, int pivotYType, float pivotYValue,
                                                        long duration, Animation.AnimationListener animationListener) {
        // The Object array boxes each primitive argument, and the Class array lists the parameter
        // types in the same order as those arguments.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue, duration, animationListener}, null, changeQuickRedirect, true, 617, new Class[]{float.class, float.class, int.class, float.class, int.class, float.class, long.class, Animation.AnimationListener.class}, RotateAnimation.class);
        if (result.isSupported) {
            return (RotateAnimation) result.result;
        } else {
            // pivotXType and pivotYType take Animation constants such as RELATIVE_TO_SELF or
            // ABSOLUTE, which decide whether the pivot values are fractions of the view's size or
            // pixel offsets.
            final RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
            // Animation.setDuration rejects a negative value with IllegalArgumentException; a
            // duration of zero makes the animation end as soon as it starts.
            animation.setDuration(duration);
            // A null listener is skipped, so the new animation is left with no listener.
            if (animationListener != null) {
                animation.setAnimationListener(animationListener);
            }
            // A new object is built on every call, so callers never share one animation's state or
            // listener.
            return animation;
        }
    }

    /**
     * 创建自转动画
     *
     * @param duration              动画持续时间
     * @param animationListener     动画过程监听器
     */
    public static RotateAnimation createSpinAnimation(long duration, Animation.AnimationListener animationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration, animationListener}, null, changeQuickRedirect, true, 618, new Class[]{Long.TYPE, Animation.AnimationListener.class}, RotateAnimation.class);
        if (result.isSupported) {
            return (RotateAnimation) result.result;
        } else {
            // Turns from 0 to 359 degrees, one short of a full circle, about the view's centre at
            // half its width and height; a 100 by 40 view pivots at (50, 20). No repeat count is
            // set, so it turns once.
            return createRotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f, duration, animationListener);
        }
    }

    /**
     * 创建淡入动画
     *
     * @param duration              动画持续时间
     * @param animationListener     动画过程监听器
     */
    public static AlphaAnimation createFadeInAnimation(long duration, Animation.AnimationListener animationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration, animationListener}, null, changeQuickRedirect, true, 630, new Class[]{Long.TYPE, Animation.AnimationListener.class}, AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        } else {
            // The same 0 to 1 fade as createDefaultFadeInAnimation, but with the caller's duration
            // and listener.
            return createAlphaAnimation(0, 1, duration, animationListener);
        }
    }

    /**
     * 创建淡出动画
     *
     * @param duration              动画持续时间
     * @param animationListener     动画过程监听器
     */
    public static AlphaAnimation createFadeOutAnimation(long duration, Animation.AnimationListener animationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration, animationListener}, null, changeQuickRedirect, true, 626, new Class[]{Long.TYPE, Animation.AnimationListener.class}, AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        } else {
            // The alpha range is reversed, going from opaque (1) to transparent (0).
            return createAlphaAnimation(1, 0, duration, animationListener);
        }
    }

    /**
     * 创建缩小消失动画
     *
     * @param duration              动画持续时间
     * @param animationListener     动画过程监听器
     */
    public static ScaleAnimation createScaleOutAnimation(long duration, Animation.AnimationListener animationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration, animationListener}, null, changeQuickRedirect, true, 634, new Class[]{Long.TYPE, Animation.AnimationListener.class}, ScaleAnimation.class);
        if (result.isSupported) {
            return (ScaleAnimation) result.result;
        } else {
            // The six-float constructor treats the last two values as an absolute pivot in pixels,
            // so both axes shrink from full size (1) to nothing (0) toward the point (1, 1) near
            // the view's top-left corner.
            final ScaleAnimation scaleOutAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f);
            scaleOutAnimation.setDuration(duration);
            // Unlike the rotate and alpha builders, there is no null check here; a null listener
            // is passed straight to setAnimationListener.
            scaleOutAnimation.setAnimationListener(animationListener);
            return scaleOutAnimation;
        }
    }

    /**
     * 创建自转动画
     *
     * @param duration 动画持续时间
     * @return 动画对象
     */
    public static RotateAnimation createSpinAnimation(long duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration}, null, changeQuickRedirect, true, 619, new Class[]{Long.TYPE}, RotateAnimation.class);
        if (result.isSupported) {
            return (RotateAnimation) result.result;
        } else {
            // Fills in a null listener and goes through the two-argument spin builder, which in
            // turn fills in the centre pivot and rotation range.
            return createSpinAnimation(duration, null);
        }
    }

    /**
     * 创建淡入动画
     *
     * @param duration 动画持续时间
     */
    public static AlphaAnimation createFadeInAnimation(long duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration}, null, changeQuickRedirect, true, 631, new Class[]{Long.TYPE}, AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        } else {
            // Calls createAlphaAnimation directly, so a patch on the two-argument
            // createFadeInAnimation does not reach this overload.
            return createAlphaAnimation(0, 1, duration, null);
        }
    }

    /**
     * 创建淡出动画
     *
     * @param duration 动画持续时间
     */
    public static AlphaAnimation createFadeOutAnimation(long duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration}, null, changeQuickRedirect, true, 627, new Class[]{Long.TYPE}, AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        } else {
            // Goes through the two-argument fade-out, so a patch on that method also changes this
            // result.
            return createFadeOutAnimation(duration, null);
        }
    }

    /**
     * 创建自转动画
     *
     * @param animationListener 动画过程监听器
     * @return 动画对象
     */
    public static RotateAnimation createSpinAnimation(Animation.AnimationListener animationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{animationListener}, null, changeQuickRedirect, true, 620, new Class[]{Animation.AnimationListener.class}, RotateAnimation.class);
        if (result.isSupported) {
            return (RotateAnimation) result.result;
        } else {
            // Uses the 400 ms default with the caller's listener.
            return createSpinAnimation(DEFAULT_DURATION, animationListener);
        }
    }

    /**
     * 创建淡入动画
     *
     * @param animationListener 动画过程监听器
     */
    public static AlphaAnimation createFadeInAnimation(Animation.AnimationListener animationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{animationListener}, null, changeQuickRedirect, true, 632, new Class[]{Animation.AnimationListener.class}, AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        } else {
            // Like the other fade-in overloads, it bypasses the two-argument createFadeInAnimation
            // and builds the 0 to 1 fade directly.
            return createAlphaAnimation(0, 1, DEFAULT_DURATION, animationListener);
        }
    }

    /**
     * 根据透明度动画创建动画对象
     *
     * @param fromAlpha         开始的透明度
     * @param toAlpha           结束的透明度
     * @param duration          动画的持续时间
     * @param animationListener 动画过程监听器
     * @return 动画对象
     */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, long duration,
                                                      Animation.AnimationListener animationListener) {
        // Float.TYPE and Long.TYPE describe the primitive parameters, while the Object array
        // carries their boxed values.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromAlpha, toAlpha, duration, animationListener}, null, changeQuickRedirect, true, 622, new Class[]{Float.TYPE, Float.TYPE, Long.TYPE, Animation.AnimationListener.class}, AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        } else {
            // No range check is made on fromAlpha or toAlpha in this code, so the values go to
            // AlphaAnimation exactly as given.
            final AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
            alphaAnimation.setDuration(duration);
            // A null listener leaves the new animation without one; a non-null listener is
            // attached before the animation is returned.
            if (animationListener != null) {
                alphaAnimation.setAnimationListener(animationListener);
            }
            return alphaAnimation;
        }
    }

    /**
     * 创建淡出动画
     *
     * @param animationListener 动画过程监听器
     */
    public static AlphaAnimation createFadeOutAnimation(Animation.AnimationListener animationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{animationListener}, null, changeQuickRedirect, true, 628, new Class[]{Animation.AnimationListener.class}, AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        } else {
            // Fills in the 400 ms default; a null listener is passed through to the two-argument
            // overload unchanged.
            return createFadeOutAnimation(DEFAULT_DURATION, animationListener);
        }
    }

    /**
     * 创建缩小消失动画
     *
     * @param duration 动画持续时间
     */
    public static ScaleAnimation createScaleOutAnimation(long duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration}, null, changeQuickRedirect, true, 635, new Class[]{Long.TYPE}, ScaleAnimation.class);
        if (result.isSupported) {
            return (ScaleAnimation) result.result;
        } else {
            // A null listener is passed on, and the two-argument builder sets it without a check.
            return createScaleOutAnimation(duration, null);
        }
    }

    /**
     * 创建缩小消失动画
     *
     * @param animationListener 动画过程监听器
     */
    public static ScaleAnimation createScaleOutAnimation(Animation.AnimationListener animationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{animationListener}, null, changeQuickRedirect, true, 636, new Class[]{Animation.AnimationListener.class}, ScaleAnimation.class);
        if (result.isSupported) {
            return (ScaleAnimation) result.result;
        } else {
            // Uses DEFAULT_DURATION, so the shrink lasts 400 ms.
            return createScaleOutAnimation(DEFAULT_DURATION, animationListener);
        }
    }

    /**
     * 根据透明度动画创建动画对象
     *
     * @param fromAlpha 开始的透明度
     * @param toAlpha   结束的透明度
     * @param duration  动画的持续时间
     * @return 动画对象
     */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromAlpha, toAlpha, duration}, null, changeQuickRedirect, true, 623, new Class[]{Float.TYPE, Float.TYPE, Long.TYPE}, AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        } else {
            // Adds a null listener, and the four-argument builder then skips setting it.
            return createAlphaAnimation(fromAlpha, toAlpha, duration, null);
        }
    }

    /**
     * 根据透明度动画创建动画对象
     *
     * @param fromAlpha         开始的透明度
     * @param toAlpha           结束的透明度
     * @param animationListener 动画过程监听器
     * @return 动画对象
     */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha,
                                                      Animation.AnimationListener animationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromAlpha, toAlpha, animationListener}, null, changeQuickRedirect, true, 624, new Class[]{Float.TYPE, Float.TYPE, Animation.AnimationListener.class}, AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        } else {
            // Uses the 400 ms default, keeping the caller's alpha range and listener.
            return createAlphaAnimation(fromAlpha, toAlpha, DEFAULT_DURATION, animationListener);
        }
    }

    /**
     * 根据透明度动画创建动画对象
     *
     * @param fromAlpha 开始的透明度
     * @param toAlpha   结束的透明度
     * @return 动画对象
     */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromAlpha, toAlpha}, null, changeQuickRedirect, true, 625, new Class[]{Float.TYPE, Float.TYPE}, AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        } else {
            // Both duration and listener take defaults: 400 ms and none.
            return createAlphaAnimation(fromAlpha, toAlpha, DEFAULT_DURATION, null);
        }
    }

    /**
     * 根据透明度动画创建默认效果的动画对象
     *
     * @return 动画对象
     */
    public static AlphaAnimation createDefaultFadeOutAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 629, new Class[0], AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        } else {
            // Same path as createFadeOutAnimation(long), giving a 1 to 0 fade over 400 ms with no
            // listener.
            return createFadeOutAnimation(DEFAULT_DURATION, null);
        }
    }

    /**
     * 创建放大进入动画
     *
     * @param duration          动画持续时间
     * @param animationListener 动画过程监听器
     */
    public static ScaleAnimation createScaleInAnimation(long duration, Animation.AnimationListener animationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration, animationListener}, null, changeQuickRedirect, true, 637, new Class[]{Long.TYPE, Animation.AnimationListener.class}, ScaleAnimation.class);
        if (result.isSupported) {
            return (ScaleAnimation) result.result;
        } else {
            // The mirror of the scale-out builder: it grows from 0 to full size 1 on both axes,
            // pivoting on the absolute pixel point (1, 1).
            final ScaleAnimation scaleInAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f);
            scaleInAnimation.setDuration(duration);
            // As in createScaleOutAnimation, the listener is set even when it is null.
            scaleInAnimation.setAnimationListener(animationListener);
            return scaleInAnimation;
        }
    }

    /**
     * 创建放大进入动画
     *
     * @param duration 动画持续时间
     */
    public static ScaleAnimation createScaleInAnimation(long duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{duration}, null, changeQuickRedirect, true, 638, new Class[]{Long.TYPE}, ScaleAnimation.class);
        if (result.isSupported) {
            return (ScaleAnimation) result.result;
        } else {
            // Supplies a null listener to the two-argument scale-in builder.
            return createScaleInAnimation(duration, null);
        }
    }

    /**
     * 创建放大进入动画
     *
     * @param animationListener 动画过程监听器
     */
    public static ScaleAnimation createScaleInAnimation(Animation.AnimationListener animationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{animationListener}, null, changeQuickRedirect, true, 639, new Class[]{Animation.AnimationListener.class}, ScaleAnimation.class);
        if (result.isSupported) {
            return (ScaleAnimation) result.result;
        } else {
            // Supplies the 400 ms default to the two-argument scale-in builder.
            return createScaleInAnimation(DEFAULT_DURATION, animationListener);
        }
    }

    /**
     * Public, so calls to it compile, but each call fails at run time; the class is meant to be
     * used only through its static methods.
     */
    public AnimationFactory() {
        // An Error rather than an Exception, so ordinary catch (Exception) blocks around an
        // instantiation do not swallow it.
        throw new Error("Do not need instantiate!");
    }
}
