/*
 * Builds two animations from tween helpers. showNumberFlyText rolls a Label's number from start to
 * end through three chained NumberTweens while a short scale pop runs alongside.
 * playBounceAnimation scales a node, then after a delay runs a grow and shrink, a bounce from its
 * origin toward a target point, and a fade with a final grow.
 */
package com.telmelio.game;

import com.bridedex.Debug;
import com.bridedex.Label;
import com.bridedex.SceneNode;
import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.NumberTween;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;

import unnamed.StringDecryptor;

/**
 * 数字滚动飘字与弹跳动画。
 * 数字滚动分三段，各阶段时长占比为 11.7%、18.1%、70.2%，
 * 同时伴随缩放回弹。
 */
public final class TweenEffects {

    /**
     * 显示飘字效果
     *
     * @param flyText  Label 组件
     * @param prefix   前缀
     * @param suffix   后缀
     * @param divisor 除数（不为 1 且有 unit 时，初始显示 start / divisor）
     * @param unit     数值格式
     * @param start    起始数值
     * @param end      结束数值
     * @param duration 总时长
     */
    public static void showNumberFlyText(Label flyText, String prefix, String suffix,
                                         long divisor, String unit,
                                         long start, long end, float duration) {
        // The split points sit at 20% and 80% of the range. For example, start 100 and end 600
        // give p1 200 and p2 500, and the cast truncates any fraction.
        long p1 = (long) (start + (end - start) * 0.20);
        long p2 = (long) (start + (end - start) * 0.8);

        // 最后一段使用 QuartOut 缓动，三段时长占比之和为 1
        NumberTween tw1 = (NumberTween) Tweens.numberTween(
                0.117f * duration, start, p1, prefix, suffix);

        // Each stage starts at the value where the previous stage ends, so the text does not jump
        // between stages.
        NumberTween tw2 = (NumberTween) Tweens.numberTween(
                0.181f * duration, p1, p2, prefix, suffix);

        NumberTween tw3 = (NumberTween) Tweens.numberTween(
                0.702f * duration, p2, end, prefix, suffix, EaseType.QuartOut);

        // Scaled display is used only when the divisor is not 1 and a unit is given. The quotient
        // gets 1e-6 added before formatting, which nudges it slightly upward.
        if (divisor != 1 && unit != null) {
            // 按 divisor 折算后显示起始值
            flyText.setText(prefix + Debug.formatValue(
                    unit, (double) start / divisor + 1e-6) + (suffix != null ? suffix : ""));
            // All three stages get the same divisor and unit, so every step is formatted the same
            // way as the initial text.
            tw1.setDivisorAndUnit(divisor, unit);
            tw2.setDivisorAndUnit(divisor, unit);
            tw3.setDivisorAndUnit(divisor, unit);
        } else {
            // 显示起始值
            String val = start + "";
            // With no unit the raw number is shown. One particular unit key switches to the
            // single-argument formatValue.
            if (unit != null) {
                val = unit.equals(StringDecryptor.decrypt("")) ? Debug.formatValue(start) : Debug.formatValue(unit, start);
            }
            flyText.setText(prefix + val + (suffix != null ? suffix : ""));
            tw1.setUnit(unit);
            tw2.setUnit(unit);
            tw3.setUnit(unit);
        }

        // 回弹缩放
        flyText.addAction(Tweens.sequence(
                Tweens.delay(duration * 0.05f),
                Tweens.scaleTo(duration * 0.10f, 1.2f),
                Tweens.scaleTo(duration * 0.10f, 1.0f)
        ));

        // 数字滚动动作序列
        flyText.addAction(Tweens.sequence(tw1, tw2, tw3));
    }

    public static void playBounceAnimation(SceneNode node, float targetScale, float targetX, float targetY) {
        node.addAction(Tweens.scaleTo(0.3f, targetScale));
        node.setUniformSize(targetScale);
        // The origin is read now, before any queued action runs, and becomes the start point of
        // the bounce.
        float originalX = node.getOriginX();
        float originalY = node.getOriginY();
        // The delay is 0.32 s, just after the 0.3 s scale to targetScale ends.
        node.addAction(Tweens.delayedRun(0.32f, () -> {
            // The node grows to 1.5 times the target over 0.4 s, then shrinks to 0.7 times over
            // 0.5 s, taking 0.9 s in all.
            node.addAction(Tweens.sequence(
                    Tweens.scaleWithEase(0.4f, targetScale * 1.5f, EaseType.QuadIn),
                    Tweens.scaleWithEase(0.5f, targetScale * 0.7f, EaseType.QuadOut)
            ));
            node.addAction(Tweens.bounce(0.6f,
                    originalX, originalY, targetX, targetY, 0.2f, 0.2f, 0.8f, 0.2f, -1));
            // The fade begins 0.55 s into this phase and lasts 0.2 s. In parallel, a grow to 1.3
            // times the target waits a further 0.1 s and runs for 0.15 s.
            Tween fadeDelay = Tweens.delay(0.55f);
            Tween fadeOut = Tweens.fadeTo(0.2f, 0);
            Tween growOut = Tweens.scaleTo(0.15f, targetScale * 1.3f);
            growOut.setDelay(0.1f);
            node.addAction(Tweens.sequence(
                    fadeDelay,
                    Tweens.parallel(fadeOut, growOut),
                    Tweens.noop()
            ));
        }));
    }
}
