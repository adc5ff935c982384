/*
 * Hosts the main screen: it shows a daily quote, wires four book buttons and a settings button to
 * listener classes that call back into it, runs a once-a-day update check, and needs two back
 * presses to leave. The quote comes from the launching intent when present, and otherwise from a
 * network request whose listeners write into the same views. Book listeners read books by index,
 * so onCreate must build that list before any click.
 */
package com.solvano.math.tmath;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.solvano.math.tmath.activity.BaseActivity;
import com.solvano.math.tmath.model.AppData;
import com.solvano.math.tmath.model.BookEnum;
import com.solvano.math.tmath.model.BookSpec;
import com.solvano.math.tmath.model.MingYan;
import com.solvano.math.tmath.util.DateUtils;
import com.solvano.math.tmath.util.MyApplication;
import com.solvano.math.tmath.util.TransitionPairUtils;
import com.solvano.math.tmath.util.UpdateUtils;
import com.solvano.math.tmath.util.http.HttpRequests;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * 数学基础教材
 */
public class MainActivity extends BaseActivity {

  /**
   * initBookSpecs fills this in the fixed order primary, middle, high, college, and each book
   * click listener reads a hard-coded index into it.
   */
  List<BookSpec> books;

  /**
   * Time of the last back press that showed the exit prompt; 0 means no press yet.
   */
  private long lastBackPressTime = 0;
  private final int backPressIntervalMs = 2000; // [ms]

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set first, because loadMingYan and the bind methods look up its views.
    setContentView(R.layout.activity_main);

    loadMingYan();

    initPlaceholder();
    initBookSpecs();
    bindBookButtons();
    bindSettingsButton();

    showWhatsNewIfUpdated();
  }

  /**
   * 每天首次打开时清空缓存并检查更新
   */
  private void showWhatsNewIfUpdated() {
    final AppData data = MyApplication.getInstance().getAppData();
    final int updateTipsDate = data.getLastUpdateTipsDate();
    final int today = DateUtils.todayInt();
    // Runs when nothing is stored yet or the stored day is before today; e.g. stored 5 with today
    // 6 runs once and stores 6, so later opens that day skip it.
    if (updateTipsDate <= 0 || updateTipsDate < today) {
      data.setLastUpdateTipsDate(today);
      data.clearCache();
      UpdateUtils.checkUpdate(this, true);
    }
  }


  private void bindBookButtons() {
    findViewById(R.id.grand_xx).setOnClickListener(new PrimaryBookClickListener(this));
    findViewById(R.id.grand_cz).setOnClickListener(new MiddleBookClickListener(this));
    findViewById(R.id.grand_gz).setOnClickListener(new HighBookClickListener(this));
    findViewById(R.id.grand_dx).setOnClickListener(new CollegeBookClickListener(this));
  }

  /**
   * 教材设置的信息
   */
  private void initBookSpecs() {
    int primaryColor = ContextCompat.getColor(this, R.color.colorPurple);
    int middleColor = ContextCompat.getColor(this, R.color.colorBlue);
    int highColor = ContextCompat.getColor(this, R.color.colorYellow);
    int collegeColor = ContextCompat.getColor(this, R.color.colorChing);

    BookSpec spec_xx = new BookSpec(primaryColor, getString(R.string.text_grand_xx), "http://api.example/math/catalog/premschool", "http://api.example/math/catalog/simplify/premschool", BookEnum.XIAOXUE.getCode());
    BookSpec spec_cz = new BookSpec(middleColor, getString(R.string.text_grand_cz), "http://api.example/math/catalog/midschool", "http://api.example/math/catalog/simplify/midschool", BookEnum.CHUZHONG.getCode());
    BookSpec spec_gz = new BookSpec(highColor, getString(R.string.text_grand_gz), "http://api.example/math/catalog/highschool", "http://api.example/math/catalog/simplify/highschool", BookEnum.GAOZHONG.getCode());
    BookSpec spec_dx = new BookSpec(collegeColor, getString(R.string.text_grand_dx), "http://api.example/math/catalog/college", "http://api.example/math/catalog/simplify/college", BookEnum.DAXUE.getCode());

    books = Arrays.asList(spec_xx, spec_cz, spec_gz, spec_dx);
  }

  private void initPlaceholder() {
  }

  private void bindSettingsButton() {
    final ImageView btn = (ImageView) findViewById(R.id.main_setting);
    btn.setOnClickListener(new SettingsClickListener(this));
  }

  /**
   * 加载名言
   */
  private void loadMingYan() {
    MingYan mingyan = null;
    try {
      // Any failure, including a missing extras bundle or a value of another type, leaves mingyan
      // null and falls through to the network fetch.
      mingyan = (MingYan) getIntent().getExtras().getSerializable("mingyan");
    } catch (final Exception ex) {
    }
    if (mingyan != null) {
      final TextView type = (TextView) findViewById(R.id.main_view_my_type);
      type.setText(mingyan.getType());
      final TextView content = (TextView) findViewById(R.id.main_view_my_content);
      content.setText(mingyan.getContent());
      final TextView author = (TextView) findViewById(R.id.main_view_my_author);
      author.setText(mingyan.getAuthor());
    } else {
      // The listeners hold this activity so the response can fill the quote views when it arrives.
      final Response.Listener<JSONObject> listener = new DailyQuoteListener(this);
      final Response.ErrorListener errorListener = new DailyQuoteErrorListener(this);
      final String url = "http://api.example/math/daily/json";
      HttpRequests.getJson(url, null, listener, errorListener);
    }
  }

  /**
   * 切换
   */
  final void launchWithTransition(final Class clazz, final View view,
                                  final BookSpec bookSpec, final int transitionNameResId) {
    // Pairs the tapped view with the named transition so it can serve as the shared element, then
    // passes the pairs and the book spec to the base activity.
    final  Pair[] pairs = TransitionPairUtils.createTransitionPairs(this, false,
        new Pair<>(view, getString(transitionNameResId)));
    startActivity(clazz, pairs, bookSpec);
  }

  /**
   * 两次返回退出
   */
  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    final boolean ret;

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      final long pressTime = System.currentTimeMillis();
      // Example: a prompt at 1000 ms and a second press at 2500 ms gives 3000 > 2500, so the key
      // goes to default handling; a press at 3500 ms only prompts again.
      if (lastBackPressTime > 0 && lastBackPressTime + backPressIntervalMs > pressTime) {
        ret = super.onKeyDown(keyCode, event);
      } else {
        Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        lastBackPressTime = pressTime;
        // Returning true consumes the first press, so the activity stays open.
        ret = true;
      }
    } else {
      ret = super.onKeyDown(keyCode, event);
    }

    return ret;
  }

}
