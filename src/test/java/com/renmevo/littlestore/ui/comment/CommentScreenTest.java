/*
 * Walks from the main screen through more, settings and about to the comment screen, then checks
 * the intent its button starts. Before any tap, a resolve entry for the intent
 * AppMarket.marketIntent builds is registered with the shadow package manager, so a market app
 * appears to be installed. The shadow activity records the started intent, and the test reads it
 * back instead of launching anything.
 */
package com.renmevo.littlestore.ui.comment;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.util.AppMarket;
import com.renmevo.littlestore.ui.Program;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 更多 → 设置 → 关于 → 去评论: the rate-the-app screen hands the app's market page to the market app. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreenTest {
	@Rule
	public final Program program = new Program();

	@Test
	public void commentOpensTheMarketPage() throws Exception {
		Activity main = startMain();
		// the phone has an app market installed
		Intent market = AppMarket.marketIntent(main);
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "market.app";
		app.activityInfo.name = "Details";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, app);

		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "设置");
		Activity settings = next(more);
		tapRow(settings, "关于");
		Activity about = next(settings);
		tapRow(about, "去评论");
		Activity comment = next(about);
		comment.findViewById(R.id.btnComment).performClick();

		Intent sent = shadowOf(comment).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		// The data must be the market details address carrying this app's own package name.
		assertEquals("market://details?id=" + main.getPackageName(), sent.getDataString());
	}
}
