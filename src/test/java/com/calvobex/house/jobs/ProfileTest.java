/*
 * Tests the profile settings reached from the menu's mine item: portrait upload, name, phone
 * number and region. Each test edits on a sub-screen, then passes that screen's result back to the
 * settings screen with handBack, because the test, not the framework, delivers activity results
 * here. Checks cover both the screen text and the stub server's stored user.
 */
package com.calvobex.house.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.SelectPictureActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class ProfileTest extends AppDriver
{
	@Test
	public void uploadsAPickedPortrait() throws Exception
	{
		Activity settings = openProfile();
		settings.findViewById(R.id.setportrait).performClick();
		Activity portrait = follow(settings);
		portrait.findViewById(R.id.select).performClick();
		Activity picker = follow(portrait);
		assertTrue(picker instanceof SelectPictureActivity);

		// A cancelled pick must change nothing: the stored portrait stays at its seeded path.
		shadowOf(portrait).receiveResult(picker.getIntent(), Activity.RESULT_CANCELED, null);
		idleFor(100);
		assertEquals("/uploads/face/1.jpg", server.state().user("13800138000").portrait);

		// Writes a real 40x30 blue PNG into the cache so the upload reads actual image bytes. A
		// decoded width of 40 proves that the server received this image.
		File photo = new File(portrait.getCacheDir(), "photo.png");
		Bitmap blue = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(photo))
		{
			blue.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(portrait).receiveResult(picker.getIntent(), Activity.RESULT_OK,
				new Intent().putExtra("INTENT_SELECTED_PICTURE", photo.getPath()));
		waitToast("头像修改成功");
		String url = server.state().user("13800138000").portrait;
		byte[] stored = server.state().uploads.get(url);
		assertEquals(40, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());

		// Leaving by the up arrow must still return the new URL to settings under the url extra.
		up(portrait);
		handBack(settings, portrait);
		assertEquals(url, shadowOf(portrait).getResultIntent().getStringExtra("url"));
	}

	@Test
	public void changesTheName() throws Exception
	{
		Activity settings = openProfile();
		settings.findViewById(R.id.setname).performClick();
		final Activity modify = follow(settings);
		// The first text inside oldname must end with the seeded name.
		assertTrue(texts(modify.findViewById(R.id.oldname)).get(0).endsWith("张三"));
		EditText name = field(modify, R.id.newname);
		modify.findViewById(R.id.confirm).performClick();
		// String.valueOf makes a missing error read as "null" instead of throwing.
		assertEquals("请输入姓名", String.valueOf(name.getError()));

		idleFor(100);
		name.setText("赵明");
		modify.findViewById(R.id.confirm).performClick();
		idleUntil(modify::isFinishing);
		waitToast("姓名修改成功");
		handBack(settings, modify);
		assertEquals("赵明", text(settings, R.id.name));
		assertEquals("赵明", server.state().user("13800138000").userName);
	}

	@Test
	public void changesThePhoneNumber() throws Exception
	{
		Activity settings = openProfile();
		settings.findViewById(R.id.setphonenum).performClick();
		final Activity modify = follow(settings);
		assertTrue(texts(modify.findViewById(R.id.oldphone)).get(0).endsWith("13800138000"));
		EditText phone = field(modify, R.id.newphone);
		// Seven digits triggers the eleven-digit rule.
		phone.setText("1370013");
		modify.findViewById(R.id.confirm).performClick();
		assertEquals("请输入11位手机号码", String.valueOf(phone.getError()));

		idleFor(100);
		phone.setText("13700137000");
		modify.findViewById(R.id.confirm).performClick();
		idleUntil(modify::isFinishing);
		waitToast("手机号修改成功");
		handBack(settings, modify);
		assertEquals("13700137000", text(settings, R.id.phonenum));
		// The user is now found under the new number with the same name, so the number changed on
		// the same record.
		assertEquals("张三", server.state().user("13700137000").userName);
	}

	@Test
	public void setsTheRegion() throws Exception
	{
		Activity settings = openProfile();
		settings.findViewById(R.id.provinces).performClick();
		Activity provinces = follow(settings);
		ListView list = (ListView) provinces.findViewById(R.id.listview);
		idleFor(100);
		assertEquals(Arrays.asList("甘肃", "陕西", "四川", "宁夏"), texts(list));
		// Going up from a city list without choosing one must return to provinces without
		// finishing it.
		tap(list, 0);
		Activity cities = follow(provinces);
		up(cities);
		handBack(provinces, cities);
		assertFalse(provinces.isFinishing());

		// Index 1 is the second province in the list checked above.
		tap(list, 1);
		final Activity cities2 = follow(provinces);
		ListView cityList = (ListView) cities2.findViewById(R.id.listview);
		idleFor(100);
		assertEquals(Arrays.asList("西安", "宝鸡"), texts(cityList));
		tap(cityList, 0);
		idleUntil(cities2::isFinishing);
		waitToast("所在地区设置成功");
		// Choosing a city finishes both screens: cities first, then provinces once the result
		// reaches it. Settings then shows province and city joined by a space.
		handBack(provinces, cities2);
		assertTrue(provinces.isFinishing());
		handBack(settings, provinces);
		assertEquals("陕西 西安", text(settings, R.id.provinces));
		assertEquals("西安", server.state().user("13800138000").city);
	}

	/** Logged in as the agent, opens the menu's "mine" item, which fetches the profile first. */
	private Activity openProfile() throws Exception
	{
		loginAs("13800138000");
		final MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_mine);
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		return follow(main);
	}

	/** Hands the result of the called screen back to its caller. */
	private static void handBack(Activity caller, Activity called)
	{
		// Delivers the called screen's result code and data to the caller, matched by the intent
		// that started it, since Robolectric leaves this to the test.
		shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
	}

	/** Taps the toolbar's up arrow. */
	private static void up(Activity activity)
	{
		ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
		// The up arrow is found as an ImageButton child of the toolbar. Every such child is
		// clicked, so any other ImageButton in the toolbar would be clicked too.
		for (int i = 0; i < toolbar.getChildCount(); i++)
		{
			if (toolbar.getChildAt(i) instanceof ImageButton)
			{
				toolbar.getChildAt(i).performClick();
			}
		}
	}

	private static void tap(ListView list, int position)
	{
		// getChildAt takes an index among the visible rows, so the first visible position is
		// subtracted. For example, with row 3 first on screen, position 4 is child 1. A row that
		// is off screen gives a null view.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, position);
	}
}
