/*
 * Builds one list row per MessageTemplate, showing its text and a star rating sized to its rank,
 * with a colour scheme chosen by the row's position. The String values passed to the ArrayAdapter
 * parent only fix how many rows there are. Each row's content is read from the messages array at
 * the same position, so messages needs at least as many entries as values.
 */
package com.VelriRen.year.messages;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.VelriRen.year.messages.db.MessageTemplate;

public class ArrayAdabter_Messages extends ArrayAdapter<String> {
	private final Context context;
	private String finalPath;
	MessageTemplate[] messages;

	public ArrayAdabter_Messages(Context context, String[] values,
			MessageTemplate[] messages) {

		super(context, R.layout.lst_message, values);
		this.messages = messages;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("ArrayAdabter", "gettin View " + position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and convertView is not reused.
		View rowView = inflater.inflate(R.layout.lst_message, parent, false);

		RatingBar ratingBar = (RatingBar) rowView.findViewById(R.id.ratingBar1);
		TextView txtMessage = (TextView) rowView.findViewById(R.id.txtMessage);

		int rank = messages[position].getRank();

		// A rank of 0 hides the bar. Any other rank sets both the star count and the rating to
		// that rank, so rank 3 shows three stars, all filled.
		if (rank == 0) {
			ratingBar.setVisibility(View.GONE);

		} else {
			ratingBar.setNumStars(rank);
			ratingBar.setRating(rank);
			ratingBar.setVisibility(View.VISIBLE);

		}

		txtMessage.setText(messages[position].getText());

		// rows cycle through four background/text colour schemes
		RelativeLayout rl = (RelativeLayout) rowView
				.findViewById(R.id.relativeLayout1);
		// For example, position 6 gives 6 % 4 = 2, which falls in this third branch: a white
		// background with red text.
		if (position % 4 == 0) {
			rl.setBackgroundResource(R.color.Red);
			txtMessage.setTextColor(android.graphics.Color.WHITE);
		} else if (position % 4 == 1) {
			rl.setBackgroundResource(R.color.yellow);
			txtMessage.setTextColor(android.graphics.Color.BLACK);
		} else if (position % 4 == 2) {
			rl.setBackgroundResource(R.color.white);
			txtMessage.setTextColor(android.graphics.Color.RED);

		} else if (position % 4 == 3) {

			rl.setBackgroundResource(R.color.black);
			txtMessage.setTextColor(android.graphics.Color.WHITE);
		}
		return rowView;
	}
}
