// Small working replacement for MaterialIntroView (co.mobiwise.materialintro is not served by any
// registry here), written from the calls MainActivity makes. After the delay it dims the activity,
// leaving a circle of light on the target's middle that takes in the whole target (Focus.NORMAL,
// FocusGravity.CENTER, the only ones the app asks for), with the info text beside it; once per
// usage id, remembered across launches. A tap removes it, marks the id shown, clicks the target
// when performClick(true) was set, then tells the listener.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

public class MaterialIntroView extends FrameLayout {

    private static final String PREFERENCES = "material_intro_preferences";

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final TextView infoView;
    private final int padding;
    private View target;
    private String usageId;
    private long delayMillis;
    private boolean fadeAnimation;
    private boolean performClick;
    private MaterialIntroListener listener;

    public MaterialIntroView(Context context) {
        super(context);
        setWillNotDraw(false);
        padding = (int) (16 * getResources().getDisplayMetrics().density);
        dimPaint.setColor(0xB0000000);
        infoView = new TextView(context);
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(18);
        infoView.setGravity(Gravity.CENTER);
        infoView.setPadding(padding, 0, padding, 0);
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private void show(final Activity activity) {
        if (preferences().getBoolean(usageId, false)) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                decor.addView(MaterialIntroView.this,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (fadeAnimation) {
                    setAlpha(0f);
                    animate().alpha(1f).setDuration(400);
                }
            }
        }, delayMillis);
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        preferences().edit().putBoolean(usageId, true).apply();
        if (performClick) {
            target.performClick();
        }
        if (listener != null) {
            listener.onUserClicked(usageId);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        int[] spot = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(spot);
        float centerX = spot[0] - own[0] + target.getWidth() / 2f;
        float centerY = spot[1] - own[1] + target.getHeight() / 2f;
        float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + padding;
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // The text goes below the circle, or above it when the target sits in the lower half.
        infoView.setY(centerY < getHeight() / 2f ? centerY + radius + padding
                : centerY - radius - padding - infoView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(dimPath, dimPaint);
    }

    public static class Builder {

        private final Activity activity;
        private final MaterialIntroView introView;

        public Builder(Activity activity) {
            this.activity = activity;
            introView = new MaterialIntroView(activity);
        }

        /** The pulsing dot is not drawn; the app turns it off. */
        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        /**
         * The gravity is ignored, so the circle always sits on the target's middle, unlike
         * MaterialIntroView, which places it by the given FocusGravity.
         */
        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        /**
         * The focus type is ignored, so the circle always takes in the whole target, whereas
         * MaterialIntroView sizes it by the given Focus.
         */
        public Builder setFocusType(Focus focusType) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            introView.delayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            introView.fadeAnimation = enable;
            return this;
        }

        public Builder performClick(boolean performClick) {
            introView.performClick = performClick;
            return this;
        }

        public Builder setInfoText(CharSequence infoText) {
            introView.infoView.setText(infoText);
            return this;
        }

        public Builder setTarget(View target) {
            introView.target = target;
            return this;
        }

        public Builder setUsageId(String usageId) {
            introView.usageId = usageId;
            return this;
        }

        public Builder setListener(MaterialIntroListener listener) {
            introView.listener = listener;
            return this;
        }

        public MaterialIntroView show() {
            introView.show(activity);
            return introView;
        }
    }
}
