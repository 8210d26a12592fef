/*
 * A compound view that inflates a layout into itself and exposes its single text field, both for
 * setting text and for direct access. Construction inflates and binds, so textValue is ready once
 * a constructor returns.
 */
package com.landenix.lezhu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landenix.lezhu.R;

public class TextChooseView extends LinearLayout{
    @BindView(R.id.text_value)
    TextView textValue;

    public TextChooseView(Context context) {
        this(context,null);
    }

    public TextChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the layout's views its children, and binding then finds
        // text_value among them.
        View inflate = inflater.inflate(R.layout.view_text_choose, this, true);
        ButterKnife.bind(this,inflate);
    }

    public void setTextValue(String textValue){
        this.textValue.setText(textValue);
    }
    public TextView getText(){
        return textValue;
    }
}
