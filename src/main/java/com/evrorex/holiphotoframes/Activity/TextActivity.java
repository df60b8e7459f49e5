/*
 * Builds the colour and typeface choices at run time from parallel arrays. Each radio button's id
 * is set to its array index, so onClick can turn the checked id straight back into an index. Done
 * stores the chosen colour and typeface in AppUtils and returns the trimmed text. Back returns
 * RESULT_CANCELED with no data.
 */
package com.evrorex.holiphotoframes.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.Utility.AppUtils;

/**
 * The editors' text step: the user types a line and picks its colour and typeface. Done hands the
 * text back in the "TADA" extra, with the colour and typeface in AppUtils.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each names array must keep the same length and order as its values array, because one index
     * picks from both.
     */
    static final String[] COLOR_NAMES = {"Black", "White", "Red", "Green", "Blue", "Yellow", "Magenta"};
    static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
    static final String[] TYPEFACE_NAMES = {"Sans", "Serif", "Monospace", "Bold"};
    static final Typeface[] TYPEFACES = {Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE, Typeface.DEFAULT_BOLD};

    EditText textInput;
    RadioGroup colorGroup, typefaceGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        getSupportActionBar().setTitle("Add Text");

        textInput = findViewById(R.id.text_input);
        colorGroup = findViewById(R.id.color_group);
        for (int i = 0; i < COLORS.length; i++) {
            RadioButton button = new RadioButton(this);
            // The id is the array index, which onClick reads back through getCheckedRadioButtonId.
            button.setId(i);
            button.setText(COLOR_NAMES[i]);
            // Only the White label differs from its own value: it is shown in grey.
            button.setTextColor(COLORS[i] == Color.WHITE ? Color.GRAY : COLORS[i]);
            colorGroup.addView(button);
        }
        // Checking the first button of each group means a button is always checked, so
        // getCheckedRadioButtonId never returns -1 and the array lookups in onClick always get a
        // valid index.
        colorGroup.check(0);
        typefaceGroup = findViewById(R.id.typeface_group);
        for (int i = 0; i < TYPEFACES.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i);
            button.setText(TYPEFACE_NAMES[i]);
            button.setTypeface(TYPEFACES[i]);
            typefaceGroup.addView(button);
        }
        typefaceGroup.check(0);
        findViewById(R.id.done_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AppUtils.textColor = COLORS[colorGroup.getCheckedRadioButtonId()];
        AppUtils.textTypeface = TYPEFACES[typefaceGroup.getCheckedRadioButtonId()];
        Intent result = new Intent();
        // Because of the trim, an entry of only spaces comes back as an empty string.
        result.putExtra("TADA", textInput.getText().toString().trim());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
