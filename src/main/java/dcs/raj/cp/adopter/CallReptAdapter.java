/*
 * Binds CallReptModel items to list rows that show a message, a second text and a check box, and
 * records each check box change in the item's selected flag. Row views are inflated once and then
 * reused: a ViewHolder stored as the view's main tag keeps the child views. The check box carries
 * the current position as its tag, so the single listener created at inflation updates whichever
 * item the row shows now.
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

import dcs.raj.cp.model.CallReptModel;

import java.util.List;

public class CallReptAdapter extends BaseAdapter {
	public List<CallReptModel> crmodel;
	private Context ctx;
	private LayoutInflater linflt;
	
	public CallReptAdapter(Context ctxn, int textViewResourceId,
			List<CallReptModel> object) {
		crmodel = object;
		ctx = ctxn;
		// The inflater is looked up once here and reused for every row.
		linflt = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return crmodel.size();
	}

	@Override
	public Object getItem(int position) {
		return crmodel.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder vholder;
		if (convertView == null) {
			convertView = linflt.inflate(R.layout.serrenchkbx, null);
			vholder = new ViewHolder();
			vholder.txtName = (TextView) convertView.findViewById(R.id.et_log_un);
			vholder.ckabr = (TextView) convertView.findViewById(R.id.engnam);
			vholder.chkTick = (CheckBox) convertView.findViewById(R.id.checkBox1);
			vholder.chkTick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							
								// getTag returns the position stored at the latest bind, which
								// differs from the one at inflation once the view has been
								// recycled.
								int getPosition = (Integer) buttonView.getTag(); 
								crmodel.get(getPosition).setSelectred(isChecked);
						}
					});
							
			convertView.setTag(vholder);
			convertView.setTag(R.id.engnam, vholder.txtName);
			convertView.setTag(R.id.et_log_un, vholder.ckabr);
			convertView.setTag(R.id.checkBox1, vholder.chkTick);
			
		} else {
			vholder = (ViewHolder) convertView.getTag();
		}
		
		// Set before setChecked, so a listener call triggered by rebinding writes to this
		// position's item rather than to the row previously shown.
		vholder.chkTick.setTag(position);
		vholder.txtName.setText(crmodel.get(position).getMesssage());
		vholder.ckabr.setText(crmodel.get(position).getCkabr());
		vholder.chkTick.setChecked(crmodel.get(position).isSelectred());
		
		return convertView;
	}
	
	public static class ViewHolder {
		TextView txtName;
		TextView ckabr;
		CheckBox chkTick;
	}


}
