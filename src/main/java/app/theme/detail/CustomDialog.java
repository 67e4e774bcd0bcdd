/*
 * Modal dialog with a fixed style and layout that a touch outside it does not dismiss. Callers
 * fill the title and message from string resources, and can turn on either button with its own
 * click listener.
 */
package app.theme.detail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.theme.R;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.ShowDialogStyle);
		setContentView(R.layout.g_dialog);
		super.setCanceledOnTouchOutside(false);
	}
    
    public void setTitleRes(int res) {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(res);
    }
    
    public void setMessageRes(int res) {
		TextView message = (TextView) findViewById(R.id.message);
		message.setText(res);

    }
    public void setLeftButton(int res, View.OnClickListener listener) {
		Button btn = (Button) findViewById(R.id.left_btn);
		// Visibility is forced on here, so calling this setter is what shows the left button; the
		// right button works the same way.
		btn.setVisibility(View.VISIBLE);
		btn.setText(res);
		btn.setOnClickListener(listener);
    }

    public void setRightButton(int res, View.OnClickListener listener) {
		Button btn = (Button) findViewById(R.id.right_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setText(res);
		btn.setOnClickListener(listener);
    }
}
