/*
 * Package-private bundle of one list row's widget references, two image views and eight text
 * views, held as plain fields with no behaviour.
 */
package com.sollevik.dxzlsp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ProfessorAdapter1 的行控件
 */
class Holder1 {
	ImageView professor_img;
	TextView professor_name;
	TextView professor_item_yisheng;
	TextView professor_item_number;
	TextView professor_item_booking_number;
	TextView professor_item_miaoshu1;
	TextView professor_id;
	TextView professor_item_miaoshu;
	TextView professor_item_miaoshu3;
	ImageView professor_item_star;
}
