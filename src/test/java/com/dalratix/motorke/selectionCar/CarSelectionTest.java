/*
 * Walks the car-selection screens against the test server: the car tab with its brand index, the
 * filter screen and the car list it opens, vehicle details, the full configuration and the
 * comparison list that leads to a web page. Each test opens a screen by its start method or by a
 * click, and takes the launched activity with started. It then waits until the server's data has
 * reached the adapters before asserting. The helpers read adapter data and popup rows, so checks
 * rest on content rather than on pixel positions. Every test runs as the user stored in signIn.
 */
package com.dalratix.motorke.selectionCar;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.ServerTest;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.activity.WebViewActivity;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.seekbar.RangeSeekBar;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.home.activity.ChooseBrandActivity;
import com.dalratix.motorke.home.activity.ChooseModelActivity;
import com.dalratix.motorke.home.db.DaoManagerUtils;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.selectionCar.activity.CarFilterActivity;
import com.dalratix.motorke.selectionCar.activity.ConfigDetailsActivity;
import com.dalratix.motorke.selectionCar.activity.FilterModelOfCarActivity;
import com.dalratix.motorke.selectionCar.activity.VehicleComparisonActivity;
import com.dalratix.motorke.selectionCar.activity.VehicleDetailsActivity;
import com.dalratix.motorke.selectionCar.fragment.CarSelectionFragment;
import com.dalratix.motorke.selectionCar.fragment.CheYouCircleFragment;
import com.dalratix.motorke.selectionCar.model.CarFilterInfo;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalratix.motorke.Screens.click;
import static com.dalratix.motorke.Screens.data;
import static com.dalratix.motorke.Screens.host;
import static com.dalratix.motorke.Screens.row;
import static com.dalratix.motorke.Screens.started;
import static com.dalratix.motorke.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarSelectionTest extends ServerTest {

    @Before
    public void signIn() {
        // Both id and user_id are set to 1001, with token tk-1001.
        UserInfo.setUserInfo(GsonUtils.fromJson("{\"id\":1001,\"user_id\":1001,\"token\":\"tk-1001\"}", UserInfo.class));
    }

    static List<String> titles(RecyclerView list) {
        // Every item in the adapter must be a CarBrandList, or the cast fails.
        List<String> titles = new ArrayList<>();
        for (Object o : data(list)) titles.add(((CarBrandList) o).getTitle());
        return titles;
    }

    static CarFilterActivity carList(CarFilterInfo filter) throws Exception {
        // Returns once the list holds at least one car or shows the no-results hint, so callers
        // can assert either outcome.
        CarFilterActivity.start(host(), true, filter);
        CarFilterActivity screen = started(CarFilterActivity.class);
        waitFor(() -> !data(screen.findViewById(R.id.recyclerView)).isEmpty() || text(screen.getWindow().getDecorView(), R.id.tvHitText).equals("暂无相关搜索结果"));
        return screen;
    }

    /** Picks an entry of the popup that the screen just opened. */
    static void pickInPopup(int listId, int position) {
        // The shadow application records popup windows, and the latest one is the popup the caller
        // has just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(row(popup.getContentView().findViewById(listId), position));
    }

    @Test
    public void carTabShowsBannerLetterIndexAndHotBrandsThenABrandsModels() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 1 shows the car tab, whose fragment is then found by type among the attached
        // fragments.
        main.showFragment(1);
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof CarSelectionFragment) tab = f.getView();
        RecyclerView brands = tab.findViewById(R.id.brandRecyclerView);
        // Eight rows, the first being the header that carries the banner and the hot brands.
        waitFor(() -> data(brands).size() == 8);
        View header = row(brands, 0);
        Banner banner = header.findViewById(R.id.brandBanner);
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getRealCount());
        RecyclerView index = tab.findViewById(R.id.indexRecyclerView);
        // The index begins with the hot entry 热, followed by the letters that have brands, in
        // alphabetical order.
        assertEquals(Arrays.asList("热", "B", "C", "D", "K", "L", "Y"), data(index));
        assertEquals(5, data(header.findViewById(R.id.hotBrandRecyclerView)).size());

        // the letter C brings its first brand, below the banner and the hot brands, to the top
        click(index.findViewHolderForAdapterPosition(2).itemView);
        // Index position 2 is C; the list scrolls so adapter position 3, the first C brand, is the
        // first one visible, below the header and the B brands.
        assertEquals(3, ((LinearLayoutManager) brands.getLayoutManager()).findFirstVisibleItemPosition());
        // Tapping that brand opens its model list, which loads two models.
        click(brands.findViewHolderForAdapterPosition(3).itemView);
        ChooseModelActivity models = started(ChooseModelActivity.class);
        RecyclerView list = models.findViewById(R.id.recycler);
        waitFor(() -> data(list).size() == 2);
        assertEquals(Arrays.asList("川崎 Ninja 400", "川崎 Z900"), titles(list));
        click(row(list, 1));
        VehicleDetailsActivity details = started(VehicleDetailsActivity.class);
        // The details screen shows the tapped model's title.
        assertEquals("川崎 Z900", text(details.getWindow().getDecorView(), R.id.tvCarNameAndStyle));
    }

    @Test
    public void filterScreenTakesStyleAndRangesAndOpensTheCarList() throws Exception {
        FilterModelOfCarActivity.start(host());
        FilterModelOfCarActivity filters = started(FilterModelOfCarActivity.class);
        RecyclerView rows = filters.findViewById(R.id.recyclerView);
        // Four rows: row 1 holds the style choices and row 2 the price range bar.
        waitFor(() -> data(rows).size() == 4);
        RecyclerView styles = row(rows, 1).findViewById(R.id.styleRecyclerView);
        assertEquals(5, data(styles).size());
        // Taps the third style, which the sent filter below records as id 2 with the name 跑车.
        click(row(styles, 2));
        RangeSeekBar price = row(rows, 2).findViewById(R.id.rangeSeekBar);
        // The bar needs a width for touches to map onto its range. A press at x=1000 dragged to
        // x=500 pulls the upper end to about the middle, which the check below expects as a
        // maximum between 10 and 30 and a price text ending in 万元以下.
        price.layout(0, 0, 1000, 100);
        price.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1000, 10, 0));
        price.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 10, 0));
        click(filters.findViewById(R.id.tvSeeView));

        // peekNextStartedActivity reads the intent without removing it, so started can still take
        // it afterwards; the filter travels as a parcelable extra under "contnet".
        CarFilterInfo sent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getParcelableExtra("contnet");
        assertEquals("2", sent.getStyleId());
        assertEquals("跑车", sent.getStyleName());
        assertTrue(sent.getPrice(), sent.getPrice().endsWith("万元以下") && sent.getMaxPriceProgress() < 30 && sent.getMaxPriceProgress() > 10);
        CarFilterActivity list = started(CarFilterActivity.class);
        waitFor(() -> !data(list.findViewById(R.id.recyclerView)).isEmpty());
        // Four cars match the chosen style and price range.
        assertEquals(Arrays.asList("本田 CBR650R", "川崎 Ninja 400", "铃木 GSX250R", "雅马哈 YZF-R3"), titles(list.findViewById(R.id.recyclerView)));
    }

    @Test
    public void carListPagesAndSortsByPriceAndDisplacement() throws Exception {
        // An empty filter lists the first page: ten cars.
        CarFilterActivity screen = carList(new CarFilterInfo());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(10, data(list).size());
        click(screen.findViewById(R.id.rlSortTextLayout));
        // Sort entry 1 brings the 32.8万元 car to the top; entry 4 puts 铃木 GSX250R first and 春风
        // 250SR second.
        pickInPopup(R.id.recyclerView, 1);
        waitFor(() -> titles(list).get(0).equals("杜卡迪 Panigale V4"));
        assertEquals("32.8万元", text(row(list, 0), R.id.tvTheCarPrice));
        click(screen.findViewById(R.id.rlSortTextLayout));
        pickInPopup(R.id.recyclerView, 4);
        waitFor(() -> titles(list).get(0).equals("铃木 GSX250R"));
        assertEquals("春风 250SR", titles(list).get(1));
    }

    @Test
    public void priceRangesOpenAtTheTopAndAFilterWithNoMatchShowsTheEmptyHint() throws Exception {
        CarFilterActivity screen = carList(new CarFilterInfo());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        click(screen.findViewById(R.id.rlPriceTextLayout));
        // Entry 7 of the price popup leaves a single car in the list.
        pickInPopup(R.id.priceRecyclerView, 7);
        waitFor(() -> data(list).size() == 1);
        assertEquals("杜卡迪 Panigale V4", titles(list).get(0));

        // Brand 2 with a price under 2万 matches nothing; carList returns on the empty hint, and
        // the empty view is then visible.
        CarFilterInfo filter = new CarFilterInfo();
        filter.setBrandId("2");
        filter.setBrandName("宝马");
        filter.setPrice("2万以下");
        filter.setMaxPriceProgress(2);
        screen = carList(filter);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlEmptyView).getVisibility());
        assertEquals("暂无相关搜索结果", text(screen.getWindow().getDecorView(), R.id.tvHitText));
    }

    @Test
    public void removingThePriceTagWidensTheListToTheWholeBrand() throws Exception {
        // Brand 1, limited to 5-10万 by progress 5 to 10, yields one car.
        CarFilterInfo filter = new CarFilterInfo();
        filter.setBrandId("1");
        filter.setBrandName("本田");
        filter.setPrice("5-10万");
        filter.setMinPriceProgress(5);
        filter.setMaxPriceProgress(10);
        CarFilterActivity screen = carList(filter);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("本田 CB400X"), titles(list));
        // Deleting the tag in row 1 drops the price bounds, so the list reloads with the brand's
        // two cars.
        click(row(screen.findViewById(R.id.tagsRecyclerView), 1).findViewById(R.id.ivDeleteTag));
        waitFor(() -> data(list).size() == 2);
        assertEquals(Arrays.asList("本田 CB400X", "本田 CBR650R"), titles(list));
    }

    @Test
    public void theBrandPickerGoesToTheFirstBrandOfTheTappedLetter() throws Exception {
        CarFilterActivity screen = carList(new CarFilterInfo());
        click(screen.findViewById(R.id.rlBrandTextLayout));
        ChooseBrandActivity choose = started(ChooseBrandActivity.class);
        // Two lists: the letter index and the brand list it scrolls.
        RecyclerView index = choose.findViewById(R.id.index_recycler), brands = choose.findViewById(R.id.recycler);
        waitFor(() -> data(index).size() == 7);
        // Finds K by its value rather than by a fixed position.
        click(index.findViewHolderForAdapterPosition(data(index).indexOf("K")).itemView);
        View ktm = brands.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("KTM", text(ktm, R.id.text));
        // Adapter position 6 is KTM; bounds within the list's height show that the brand was
        // scrolled into view.
        assertTrue(ktm.getTop() >= 0 && ktm.getBottom() <= brands.getHeight());
    }

    @Test
    public void vehicleDetailsShowTheKeySpecsAndThePostsAboutIt() throws Exception {
        VehicleDetailsActivity.start(host(), 302, "川崎 Z900");
        VehicleDetailsActivity details = started(VehicleDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        // The price text appears once the details have loaded, so the test waits on it before
        // reading the other fields.
        waitFor(() -> text(screen, R.id.tvCarPrice).equals("9.58万元"));
        assertEquals("川崎 Z900", text(screen, R.id.tvCarStyle));
        RecyclerView specs = details.findViewById(R.id.recyclerView);
        assertEquals(6, data(specs).size());
        RecyclerView posts = null;
        // More than one CheYouCircleFragment can be attached; the one whose type argument is 0
        // holds the posts.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) if (f instanceof CheYouCircleFragment && f.getArguments().getInt("type") == 0) posts = f.getView().findViewById(R.id.recyclerView);
        // Copied into an effectively final local so that the lambda below can read it.
        RecyclerView circle = posts;
        waitFor(() -> data(circle).size() == 1);
        assertEquals("Z900 提车一个月的感受", text(row(circle, 0), R.id.tvContent));
    }

    @Test
    public void fullConfigurationListsSeventeenRows() throws Exception {
        VehicleDetailsActivity.start(host(), 201, "宝马 R1250GS");
        click(started(VehicleDetailsActivity.class).findViewById(R.id.tvConfigurationDetails));
        ConfigDetailsActivity config = started(ConfigDetailsActivity.class);
        RecyclerView rows = config.findViewById(R.id.recyclerView);
        // Seventeen rows; row 1 pairs the label 风格 with the value 拉力.
        waitFor(() -> data(rows).size() == 17);
        assertEquals("风格", text(row(rows, 1), R.id.tvConfigLeft));
        assertEquals("拉力", text(row(rows, 1), R.id.tvConfigRight));
    }

    @Test
    public void comparedCarsAreKeptRemovedAndOpenTheComparisonPage() throws Exception {
        // Opens cars 101, 302 and 701 in turn and adds each one to the comparison; the comparison
        // screen is then taken as started.
        for (int id : new int[]{101, 302, 701}) {
            VehicleDetailsActivity.start(host(), id, "");
            VehicleDetailsActivity details = started(VehicleDetailsActivity.class);
            // Waits for the style text, so each car has loaded before it is added.
            waitFor(() -> !text(details.getWindow().getDecorView(), R.id.tvCarStyle).isEmpty());
            click(details.findViewById(R.id.tvCompared));
        }
        VehicleComparisonActivity compare = started(VehicleComparisonActivity.class);
        RecyclerView list = compare.findViewById(R.id.recyclerView);
        // Three cars, at positions 1 to 3 as the row indices below show.
        assertEquals(3, data(list).size());
        // A long press on the car at position 3, the last one added, opens the dialog tagged
        // "delete"; executePendingTransactions makes the dialog exist before its button is looked
        // up.
        row(list, 3).performLongClick();
        compare.getSupportFragmentManager().executePendingTransactions();
        click(((androidx.fragment.app.DialogFragment) compare.getSupportFragmentManager().findFragmentByTag("delete")).getDialog()
                .findViewById(R.id.tvDelete));
        // The deletion reaches the stored vehicles, leaving two.
        assertEquals(2, DaoManagerUtils.queryAllVehicleData().size());

        // Selects both remaining cars before the comparison starts.
        click(row(list, 1).findViewById(R.id.clRootItemLayout));
        click(row(list, 2).findViewById(R.id.clRootItemLayout));
        click(compare.findViewById(R.id.tvStartComparison));
        // getNextStartedActivity removes the web intent from the queue as it reads it.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The chosen ids are joined with commas after car/index.html on the server's base address.
        assertEquals(server.base() + "car/index.html?ids=101,302", url);
        // Fetches the page from the test server; it must name both chosen cars and must not
        // contain YZF-R3.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = page.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("本田 CB400X") && html.contains("川崎 Z900") && !html.contains("YZF-R3"));
        }
    }
}
