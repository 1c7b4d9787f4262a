/*
 * Backs a list of rental messages with one row view per message and two per-position records:
 * isSelected maps each position to its checked state, and isReadList holds a true entry for each
 * row whose flag image is hidden. updateNews rebuilds both from scratch, setLoadMore appends
 * entries for a new page, and getView reads them by position, so each must hold one entry per
 * message before rows are drawn. Multi-delete runs deleteItem, then the dialog's OK callback
 * OnOkClickListener, which records the chosen positions in intList and reports the ids, and then
 * deleteMsgs, which removes those positions locally.
 */
package com.braviria.zhidou.rental.mobile.modules.user.msg;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.msg.model.RentalMessage;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.MyDeleteDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息公告Adapter
 *
 */
public class MyNewsAdapter extends BaseAdapter implements
		MyDeleteDialog.OnDeleteClickListener {
	private LayoutInflater mInflater;
	/**
	 * Replaced by updateNews and setItem; setLoadMore appends to whatever list it currently holds.
	 */
	public List<RentalMessage> msgs;
	private int mResId;
	/**
	 * Positions picked for deletion, filled by deleteSelectItem and then used and cleared by
	 * deleteMsgs.
	 */
	private List<Integer> intList;
	/**
	 * When true, getView shows each row's checkbox; set by selectAll and setShowCheckBox.
	 */
	private boolean isShowCB;

	/**
	 * Held per adapter, so each adapter keeps its own selection map.
	 */
	private HashMap<Integer, Boolean> isSelected;
	private OnDeleteListener listener;
	/**
	 * Indexed like msgs; a true entry hides the row's flag image in getView.
	 */
	private List<Boolean> isReadList;

	public MyNewsAdapter(Context context, List<RentalMessage> msgs, int resId) {
		mInflater = LayoutInflater.from(context);
		this.msgs = msgs;
		this.mResId = resId;
		isSelected = new HashMap<Integer, Boolean>();
		isReadList = new ArrayList<Boolean>();
	}

	/**
	 * 初始化isSelected的数据
	 */
	public void initSelect() {
		if (isSelected != null)
			isSelected.clear();
		if (isReadList != null)
			isReadList.clear();

		// Keys run 0..size-1 so that map keys line up with list positions; e.g. three messages
		// give keys 0, 1 and 2, all false, and a message whose getIsRead() is 0 gets true in
		// isReadList.
		for (int i = 0; i < msgs.size(); i++) {
			isSelected.put(i, false);
			isReadList.add(i, (msgs.get(i).getIsRead() == 0));
		}
	}

	/**
	 * 初始化isSelected的数据
	 */
	public void initSelect(List<RentalMessage> msgs) {
		// Appends after the current entries: with 10 entries and a page of 5, keys 10..14 are
		// added, matching the positions those messages take once addAll places them after the
		// existing 10.
		int size = isSelected.size();
		for (int i = 0; i < msgs.size(); i++) {
			isSelected.put(size + i, false);
			isReadList.add(size + i, (msgs.get(i).getIsRead() == 0));
		}
	}

	public void updateNews(List<RentalMessage> msgs) {
		if (msgs != null) {
			this.msgs = msgs;
			initSelect();
			notifyDataSetChanged();
		}

	}

	public void setLoadMore(List<RentalMessage> msgs) {
		if (msgs != null) {
			initSelect(msgs);
			this.msgs.addAll(msgs);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return msgs == null ? 0 : msgs.size();
	}

	@Override
	public Object getItem(int position) {
		return msgs != null && msgs.size() > 0 ? msgs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Replaces the list without touching isSelected or isReadList, so those keep the sizes of the
	 * previous list.
	 */
	public void setItem(List<RentalMessage> msgs) {
		this.msgs = msgs;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(mResId, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_order_content);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_time);

			holder.flag = (ImageView) convertView
					.findViewById(R.id.iv_message_read);
			holder.cbox = (CheckBox) convertView
					.findViewById(R.id.cb_delete_flag);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Looks up this position in msgs, isReadList and isSelected, so all three need an entry
		// for it.
		RentalMessage msg = msgs.get(position);
		holder.title.setText(msg.getTitle());
		holder.content.setText(msg.getContent());

		if (isReadList.get(position))
			holder.flag.setVisibility(View.INVISIBLE);
		else
			holder.flag.setVisibility(View.VISIBLE);

		// A new listener is attached on each bind because a recycled view can show another
		// position; it captures this position and toggles its map entry without redrawing.
		holder.cbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSelected.put(position, !isSelected.get(position));
			}
		});
		if (isShowCB) {
			holder.cbox.setVisibility(View.VISIBLE);
			holder.cbox.setChecked(isSelected.get(position));
		} else {
			holder.cbox.setVisibility(View.GONE);
		}

		holder.time.setText(msgs.get(position).getCreateTime());
		return convertView;
	}

	/**
	 * The position must already have a key, because the stored Boolean is unboxed before it is
	 * negated.
	 */
	public void setItemChecked(int position) {
		isSelected.put(position, !isSelected.get(position));
	}

	/**
	 * 显示checkBox
	 *
	 * @param isShow
	 */
	public void setShowCheckBox(boolean isShow) {
		// Acts only while the boxes are hidden, so setShowCheckBox(false) cannot hide them; hiding
		// goes through setHideCheckBox or selectAll(false).
		if (!isShowCB) {
			isShowCB = isShow;
			notifyDataSetChanged();
		}
	}

	public void setHideCheckBox() {
		selectAll(false);
		if (intList != null)
			intList.clear();
	}

	/**
	 * 全选反选
	 *
	 * @param type
	 */
	public void selectAll(boolean type) {
		// Sets visibility and every mark together: true shows all boxes checked, and false hides
		// them and unchecks all.
		isShowCB = type;
		Set<Map.Entry<Integer, Boolean>> set = isSelected.entrySet();
		for (Iterator<Map.Entry<Integer, Boolean>> it = set.iterator(); it
				.hasNext();) {
			Map.Entry<Integer, Boolean> entry = it.next();
			entry.setValue(type);
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取将要被删除的item的数量并弹出确认对话框
	 */
	public void deleteItem(Activity context) {

		// With nothing selected a hint is shown and no dialog opens, so deleteSelectItem never
		// runs on an empty selection.
		int con = checkDeleteItemNumber();
		if (con == 0) {
			ToastUtil.showToast("请你选择要删除的消息！");
		} else {
			if (intList == null)
				intList = new ArrayList<Integer>();

			MyDeleteDialog withDialog = new MyDeleteDialog(context, "您确定要删除这" + con
					+ "条消息！");
			// This adapter receives the dialog's OK click in OnOkClickListener.
			withDialog.setOnDeleteClickListener(this);
			withDialog.show();
		}

	}

	/**
	 * 遍历集合身份哪些选为了true
	 */
	private int checkDeleteItemNumber() {
		int con = 0;
		Set<Map.Entry<Integer, Boolean>> set = isSelected.entrySet();
		for (Iterator<Map.Entry<Integer, Boolean>> it = set.iterator(); it
				.hasNext();) {
			Map.Entry<Integer, Boolean> entry = it.next();
			if (entry.getValue()) {
				con++;
			}
		}

		return con;

	}

	private String deleteSelectItem() {
		StringBuffer builder = new StringBuffer();
		Set<Map.Entry<Integer, Boolean>> set = isSelected.entrySet();
		for (Map.Entry<Integer, Boolean> entry : set) {
			if (entry.getValue()) {
				int location = entry.getKey();

				// Joins the ids of checked positions with commas, in map iteration order, and
				// records each position for deleteMsgs; e.g. checked rows with ids 7 and 9 build
				// "7,9," before the last comma is cut off.
				builder.append(msgs.get(location).getId() + ",");

				intList.add(location);
			}
		}
		return builder.substring(0, builder.length() - 1);// 去掉最后一个逗号
	}

	@Override
	public void OnOkClickListener() {
		if (listener != null)
			listener.deleteMulItem(1, deleteSelectItem());

	}

	public interface OnDeleteListener {

		void deleteMulItem(int type, String id);
	}

	public void setOnDeleteListener(OnDeleteListener listener) {
		this.listener = listener;
	}

	/**
	 * 删除数据
	 */
	public void deleteMsgs() {
		if (intList != null) {
			// When every message was picked, all three collections are emptied at once instead of
			// being removed one by one.
			if (intList.size() == msgs.size()) {
				msgs.clear();
				isReadList.clear();
				isSelected.clear();

				if (listener != null)
					listener.deleteMulItem(2, null);
			} else {

				// Walks intList from its end; when positions were stored in ascending order,
				// higher positions go first, so the lower ones still to be removed keep their
				// index.
				for (int i = intList.size() - 1; i >= 0; i--) {
					int location = intList.get(i);

					// location is an int, so remove works by index rather than by matching an
					// element.
					msgs.remove(location);// 从集合中移除删除的消息
					isReadList.remove(location);
					// Drops the highest key so the map again has keys 0..size-1 after the list
					// shrinks by one; e.g. 5 messages with keys 0..4 lose key 4 once a row is
					// removed.
					isSelected.remove(msgs.size());
				}
				if (listener != null)
					listener.deleteMulItem(3, null);
			}

			intList.clear();

		}
		// isSelected keeps one key per remaining message; selectAll(false) clears the marks.
		selectAll(false);
		notifyDataSetChanged();
	}

	/**
	 * 删除一条消息
	 * 
	 * */
	public void deleteMsg(int location) {
		msgs.remove(location);
		isReadList.remove(location);
		// Same trimming of the highest key as in deleteMsgs, keeping one key per remaining
		// message.
		isSelected.remove(msgs.size());
		notifyDataSetChanged();
	}

	/**
	 * 单条消息阅读
	 * 
	 * @param position
	 */
	public void read(int position) {
		// Setting true hides that row's flag image on the next draw.
		isReadList.set(position, true);
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
		View line;

		ImageView flag;
		CheckBox cbox;
	}

}
