// Stands in for YCCustomText's HyperTextEditor: a scrolling editor of text blocks (EditText) with image and video
// blocks inserted at the cursor; "@" and "#" typed in the text ask for a user or topic.
package com.ns.yc.yccustomtextlib.edit.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ns.yc.yccustomtextlib.edit.bean.DataResultBean;
import com.ns.yc.yccustomtextlib.edit.inter.OnHyperEditListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a vertical LinearLayout of EditText blocks and FrameLayout media blocks tagged with a
 * DataResultBean, and tracks the last focused EditText. insertImage splits that EditText's text at
 * the cursor, then inserts the media block and a new EditText holding the remainder after it. A
 * single typed '@' or '#' calls the alt or topic listener. onImageCloseClick removes a media
 * block, merges two neighbouring EditTexts into the earlier one and reports the block's path.
 * buildEditData lists the children in order, making type-0 beans from non-empty text and returning
 * each media block's tag, while getImagePaths and getVideoPaths filter the tags by type 3 and 4.
 */
public class HyperTextEditor extends ScrollView {
    private final LinearLayout allLayout;
    private EditText lastFocusEdit;
    private OnHyperEditListener onHyperListener;
    private InputAltTopicListener inputAltTopicListener;

    public HyperTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lastFocusEdit = createEditText("");
        allLayout.addView(lastFocusEdit);
    }

    private EditText createEditText(CharSequence text) {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setGravity(Gravity.TOP);
        editText.setText(text);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputAltTopicListener != null && count == 1) {
                    char c = s.charAt(start);
                    if (c == '@') {
                        inputAltTopicListener.alt();
                    } else if (c == '#') {
                        inputAltTopicListener.topic();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return editText;
    }

    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }

    public void setOnHyperListener(OnHyperEditListener onHyperListener) {
        this.onHyperListener = onHyperListener;
    }

    public void setInputAltTopicListener(InputAltTopicListener inputAltTopicListener) {
        this.inputAltTopicListener = inputAltTopicListener;
    }

    public void insertImage(String imagePath, String path, int type) {
        String text = lastFocusEdit.getText().toString();
        int cursor = lastFocusEdit.getSelectionStart() < 0 ? text.length() : Math.min(lastFocusEdit.getSelectionStart(), text.length());
        int index = allLayout.indexOfChild(lastFocusEdit);
        lastFocusEdit.setText(text.substring(0, cursor));
        allLayout.addView(createBlock(imagePath, path, type), index + 1);
        EditText next = createEditText(text.substring(cursor));
        allLayout.addView(next, index + 2);
        lastFocusEdit = next;
        next.requestFocus();
    }

    private FrameLayout createBlock(String imagePath, String path, int type) {
        Context context = getContext();
        int dp = (int) context.getResources().getDisplayMetrics().density;
        DataResultBean bean = new DataResultBean();
        bean.type = type == 1 ? 4 : 3;
        bean.content = path;
        bean.face = type == 1 ? imagePath : null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        bean.width = Math.max(options.outWidth, 0);
        bean.height = Math.max(options.outHeight, 0);
        FrameLayout block = new FrameLayout(context);
        block.setTag(bean);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(imagePath).into(image);
        image.setOnClickListener(v -> {
            if (onHyperListener != null) {
                onHyperListener.onImageClick(v, path, type);
            }
        });
        block.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (type == 1) {
            TextView play = new TextView(context);
            play.setText("▶");
            play.setTextSize(36);
            play.setTextColor(Color.WHITE);
            play.setOnClickListener(v -> {
                if (onHyperListener != null) {
                    onHyperListener.onImagePlayClick(path);
                }
            });
            block.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(20);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x80000000);
        close.setPadding(8 * dp, 0, 8 * dp, 0);
        close.setOnClickListener(v -> {
            if (onHyperListener != null) {
                onHyperListener.onImageCloseClick(v);
            } else {
                onImageCloseClick(v);
            }
        });
        block.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return block;
    }

    public void onImageCloseClick(View view) {
        View block = (View) view.getParent();
        int index = allLayout.indexOfChild(block);
        if (index < 0) {
            return;
        }
        DataResultBean bean = (DataResultBean) block.getTag();
        allLayout.removeView(block);
        View prev = allLayout.getChildAt(index - 1);
        View next = allLayout.getChildAt(index);
        if (prev instanceof EditText && next instanceof EditText) {
            EditText prevEdit = (EditText) prev;
            int cursor = prevEdit.length();
            prevEdit.append(((EditText) next).getText());
            allLayout.removeView(next);
            lastFocusEdit = prevEdit;
            prevEdit.requestFocus();
            prevEdit.setSelection(cursor);
        }
        if (onHyperListener != null) {
            onHyperListener.onRtImageDelete(bean.content);
        }
    }

    public List<DataResultBean> buildEditData() {
        ArrayList<DataResultBean> dataList = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            if (child instanceof EditText) {
                String text = ((EditText) child).getText().toString();
                if (!text.isEmpty()) {
                    DataResultBean bean = new DataResultBean();
                    bean.content = text;
                    dataList.add(bean);
                }
            } else {
                dataList.add((DataResultBean) child.getTag());
            }
        }
        return dataList;
    }

    private List<String> getPaths(int type) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            Object tag = allLayout.getChildAt(i).getTag();
            if (tag instanceof DataResultBean && ((DataResultBean) tag).type == type) {
                paths.add(((DataResultBean) tag).content);
            }
        }
        return paths;
    }

    public List<String> getImagePaths() {
        return getPaths(3);
    }

    public List<String> getVideoPaths() {
        return getPaths(4);
    }

    public int getImageLength() {
        return getImagePaths().size() + getVideoPaths().size();
    }

    public int getContentLength() {
        int length = 0;
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            if (child instanceof EditText) {
                length += ((EditText) child).length();
            }
        }
        return length;
    }

    public interface InputAltTopicListener {
        void alt();

        void topic();
    }
}
