/*
 * Flips one view to another as a card turn around the X axis: the first view rotates from flat to
 * edge-on, the views swap visibility, then the second rotates from edge-on back to flat. The two
 * halves run in sequence through an AnimatorSet, and an optional callback fires when the second
 * half ends.
 */
package com.mk.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {

    /**
     * 翻转
     */
    public static void flip(final View from, final View to, final AnimEndCallBack callback) {
        // With either view null it returns at once and the callback never fires.
        if (from == null || to == null) return;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(from, "rotationX", 0, 90);
        // Starting at -90 puts the incoming view edge-on, so it appears to continue the turn begun
        // by the outgoing view.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(to, "rotationX", -90, 0);
        // Each half lasts 100 ms, so a full flip takes 200 ms.
        animator1.setDuration(100);
        animator2.setDuration(100);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At this point from is at 90 degrees and edge-on, so swapping visibility here
                // hides the switch.
                if (from != null) {
                    from.setVisibility(View.INVISIBLE);
                }
                if (to != null) {
                    to.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null)
                    callback.animEndCallBack();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Visibility is reset before starting so the incoming view stays hidden during the first
        // half even if it was showing.
        from.setVisibility(View.VISIBLE);
        to.setVisibility(View.INVISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Chaining with before makes the second rotation start only after the first ends.
        animatorSet.play(animator1).before(animator2);
        animatorSet.start();
    }
}
