/*
 * Shows each BdcListB row in a list view as a message, a key and a check box, and copies check box
 * changes back into the row's selected flag. getView inflates a row only when no recycled view is
 * passed in, caches its child views in a BdcH holder stored as the view's tag, and rebinds the
 * text and check state on every call.
 */
package dcs.raj.cp.adopter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.model.BdcListB;

import java.util.ArrayList;

public class BdcA extends BaseAdapter {

	Context context;

	public ArrayList<BdcListB> bdc_list;

	public BdcA(Context _context, int serrenBdcChkbx,
			ArrayList<BdcListB> _array) {
		this.bdc_list = _array;
		this.context = _context;
	}

	@Override
	public int getCount() {
		return this.bdc_list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.bdc_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BdcH bdchelper = new BdcH();
		LayoutInflater lf = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = lf.inflate(R.layout.serren_bdc_chkbx, null);
			bdchelper.message = (TextView) convertView
					.findViewById(R.id.chb_bdc_name);
			bdchelper.iid = (TextView) convertView
					.findViewById(R.id.chb_bdc_id);
			bdchelper.chb_ok = (CheckBox) convertView
					.findViewById(R.id.chb_bdc_chkbx);

			bdchelper.chb_ok
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// The tag holds the position from the latest bind, not from inflation,
							// because recycled views are rebound to other rows.
							int getposition = (Integer) buttonView.getTag();
							bdc_list.get(getposition).setSelected(isChecked);
						}
					});
			convertView.setTag(bdchelper);
		} else {
			bdchelper = (BdcH) convertView.getTag();
		}

		// This must come before setChecked below, since setChecked fires the listener when the
		// state changes, and the listener reads this tag; a stale tag would write into the
		// previously shown row.
		bdchelper.chb_ok.setTag(position);
		bdchelper.message.setText(bdc_list.get(position).getBdc_msg());
		bdchelper.iid.setText(bdc_list.get(position).getBdc_Key());
		bdchelper.chb_ok.setChecked(bdc_list.get(position).isSelected());

		return convertView;
	}

	class BdcH {
		TextView message;
		TextView iid;
		CheckBox chb_ok;
	}

}
