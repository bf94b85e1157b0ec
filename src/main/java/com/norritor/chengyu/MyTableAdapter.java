/*
 * Turns a string array into square text cells for a grid, sized from a given height, and reports a
 * tapped cell's position to InfoActivity.item_click.
 */
package com.norritor.chengyu;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

// 文字表格：4 x 4 格，空字符串为空格
public class MyTableAdapter extends BaseAdapter {

	public String[] list;
	private InfoActivity activity;
	private int gao;
	private Tools tools;

	public MyTableAdapter(InfoActivity activity, String[] list, int gao) {
		this.activity = activity;
		// Keeps the caller's array, not a copy, and getView reads its current element each time.
		this.list = list;
		this.gao = gao;
		tools = new Tools(activity);
	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(activity);
			// Sizes are set only on a new cell; with gao 800 each cell is 200 pixels square with
			// 100 pixel text.
			cell.setLayoutParams(new AbsListView.LayoutParams(gao / 4, gao / 4));
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(Color.BLACK);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, gao / 8);
			cell.setTypeface(tools.getTypeface());
		}
		// Text and listener are reset on every call because a reused view may have shown another
		// position.
		cell.setText(list[position]);
		cell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.item_click(position);
			}
		});
		return cell;
	}
}
