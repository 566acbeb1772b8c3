/*
 * A list row that shows one file: setFile puts a title taken from the file name in one text view
 * and the modified date and size in another. Taps are passed with the file to a
 * FileActionListener. The delete button reports through onFileClick, and a tap anywhere else on
 * the row reports through onFileLongClick. Views are bound in onFinishInflate, so setFile must be
 * called after inflation.
 */
package com.calrevel.ui.view.adapterItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;
import com.calrevel.utils.DateFormatter;

import java.io.File;

public class FilePrintListItem extends RelativeLayout implements View.OnClickListener {

    @Bind(R.id.text)
    TextView textViewTitle;
    @Bind(R.id.textViewDate)
    TextView textViewDate;

    File file;
    FileActionListener listener;

    public FilePrintListItem(Context context) {
        super(context);
    }

    public FilePrintListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilePrintListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.buttonDelete)
    public void onButtonDeleteClick() {
        if (listener != null) {
            listener.onFileClick(this, file);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onFileLongClick(this, file);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Taps on the row go to onClick below, while the delete button keeps its own listener.
        setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    public void setFile(File file) {
        this.file = file;
        String fileName = file.getName();
        // Only the text before the first dash becomes the title: "score-part2.pdf" gives "score",
        // and a name with no dash is shown whole.
        String[] tab = fileName.split("-");
        String title = tab[0];

        textViewTitle.setText(title);

        // Bytes divided by 1,048,576, with two decimals in the default locale: 1,572,864 bytes
        // gives "1.50Mb".
        String sizeMb = String.format("%.02f", file.length() / (1024f * 1024)) + "Mb";
        textViewDate.setText(DateFormatter.format(getContext(), file.lastModified()) + " - " + sizeMb);
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }
}
