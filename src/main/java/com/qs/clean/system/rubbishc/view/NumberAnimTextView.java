package com.qs.clean.system.rubbishc.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView that counts its number from one value to another. Written in Java so that Kotlin
 * callers can use both `x.duration = n` and `x.setDuration(n)`.
 */
public class NumberAnimTextView extends AppCompatTextView {

    public interface OnEndListener {
        void onEndListener();
    }

    private long duration = 1000;
    private String postfix = "";
    // The last number this view showed itself; null once the text was set from outside.
    private String numberText;
    private ValueAnimator animator;
    private OnEndListener onEndListener;
    // True while the view writes its own text, so setText can tell it from an outside value.
    private boolean selfUpdate;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long getDuration() {
        return duration;
    }

    /** Applies to the next count, not to one already running. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix == null ? "" : postfix;
        if (numberText != null) {
            show(numberText);
        }
    }

    public void setOnEndLisenter(OnEndListener listener) {
        this.onEndListener = listener;
    }

    public void setNumberString(String to) {
        setNumberString("0", to);
    }

    /**
     * Counts from `from` to `to`, with as many decimals as the longer of the two carries, at most
     * two ("1.00" -> "20.00" keeps two, "15.690000000000001" shows 15.69). A running count is
     * cancelled first.
     */
    public void setNumberString(String from, String to) {
        cancelCount();
        BigDecimal start = new BigDecimal(from.trim());
        BigDecimal end = new BigDecimal(to.trim());
        final int scale = Math.max(0, Math.min(2, Math.max(start.scale(), end.scale())));
        ValueAnimator anim = ValueAnimator.ofObject(new TypeEvaluator<BigDecimal>() {
            @Override
            public BigDecimal evaluate(float fraction, BigDecimal a, BigDecimal b) {
                return a.add(b.subtract(a).multiply(new BigDecimal(Float.toString(fraction))));
            }
        }, start, end);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                BigDecimal value = (BigDecimal) a.getAnimatedValue();
                show(value.setScale(scale, RoundingMode.HALF_UP).toPlainString());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (animator == a) {
                    animator = null;
                }
                if (!cancelled && onEndListener != null) {
                    onEndListener.onEndListener();
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private void show(String number) {
        numberText = number;
        selfUpdate = true;
        try {
            setText(number + postfix);
        } finally {
            selfUpdate = false;
        }
    }

    private void cancelCount() {
        ValueAnimator anim = animator;
        animator = null;
        if (anim != null) {
            anim.cancel();
        }
    }

    /** Text set from outside stops a running count, so the count cannot overwrite it. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!selfUpdate) {
            // Also runs from TextView's constructor, before this class's fields are set.
            cancelCount();
            numberText = null;
        }
        super.setText(text, type);
    }
}
