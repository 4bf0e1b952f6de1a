// Stands in for Diooto: a full-screen image viewer (a dialog holding a ViewPager of Glide-loaded images) opened on
// a position, with an index indicator; a tap closes it, a long press hands the image view (tagged with its position)
// to the caller.
package net.moyokoo.diooto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import net.moyokoo.diooto.interfaces.CircleIndexIndicator;

public class Diooto {
    private final Context context;
    private String[] urls = new String[0];
    private CircleIndexIndicator indicator;
    private int indicatorVisibility = View.VISIBLE;
    private boolean immersive;
    private int position;
    private OnLongClickListener onLongClickListener;
    private Dialog dialog;

    public Diooto(Context context) {
        this.context = context;
    }

    public Diooto urls(String... urls) {
        this.urls = urls;
        return this;
    }

    // Photos are the only content type shown.
    public Diooto type(int type) {
        return this;
    }

    public Diooto setIndicator(CircleIndexIndicator indicator) {
        this.indicator = indicator;
        return this;
    }

    public Diooto indicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        return this;
    }

    public Diooto immersive(boolean immersive) {
        this.immersive = immersive;
        return this;
    }

    public Diooto position(int position) {
        this.position = position;
        return this;
    }

    // The source views only served the opening transition, which this viewer does not play.
    public Diooto views(View view) {
        return this;
    }

    public Diooto views(ViewGroup recyclerView, int imageId) {
        return this;
    }

    public Diooto onLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
        return this;
    }

    public Diooto start() {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView imageView = new ImageView(context);
                imageView.setTag(index);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finishDiooto());
                imageView.setOnLongClickListener(v -> {
                    if (onLongClickListener != null) {
                        onLongClickListener.onLongClick(v);
                    }
                    return true;
                });
                Glide.with(context).load(urls[index]).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(position, false);
        root.addView(viewPager);
        if (indicator != null) {
            indicator.attach(root, urls.length, indicatorVisibility);
            indicator.onShow(viewPager);
        }
        dialog = new Dialog(context, immersive ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
        dialog.setContentView(root);
        if (immersive) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.show();
        return this;
    }

    public void finishDiooto() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnLongClickListener {
        void onLongClick(View view);
    }
}
