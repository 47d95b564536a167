/*
 * Checks the feedback thread opened from settings. The two existing entries are shown, an empty
 * send is refused without reaching the server, and a real send is appended to both the list and
 * the server and then clears the input.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.ui.MainActivity;

import org.junit.Test;

public class FeedBackTest extends AppDriver
{
	@Test
	public void showsTheThreadAndSendsFeedback() throws Exception
	{
		loginAs("13800138000");
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Activity settings = follow(main);
		settings.findViewById(R.id.feedback).performClick();
		Activity feedback = follow(settings);
		final ListView list = (ListView) feedback.findViewById(R.id.listview);
		idleUntil(() -> list.getChildCount() == 2);
		// Index 1 of each row's texts is the message body.
		assertEquals("希望增加按价格筛选房源的功能。", texts(list.getChildAt(0)).get(1));
		assertEquals("客服回复：感谢您的建议，我们会在后续版本中考虑。", texts(list.getChildAt(1)).get(1));

		feedback.findViewById(R.id.button).performClick();
		waitToast("反馈内容不能为空");
		// The server still holds only the two existing entries.
		assertEquals(2, server.state().feedback.size());

		idleFor(100);
		EditText text = (EditText) feedback.findViewById(R.id.edittext);
		text.setText("地图找房很好用");
		feedback.findViewById(R.id.button).performClick();
		waitToast("反馈成功，感谢您的意见");
		idleUntil(() -> list.getChildCount() == 3);
		assertEquals("地图找房很好用", texts(list.getChildAt(2)).get(1));
		// The input is emptied after a successful send.
		assertEquals("", text.getText().toString());
		assertEquals("地图找房很好用", server.state().feedback.get(2).content);
	}
}
