/*
 * Browses the shop catalogue against seeded server data: the shop page of the main screen with its
 * left category list and right panels, a category channel, a brand's goods with sorting, search
 * with history and hot words, and the flash-sale list. Assertions read each list's
 * BaseQuickAdapter data. titles() turns every right panel into "itemType:title" so that a whole
 * panel set compares as one list, and ids() gives goods ids in displayed order. Screens opened by
 * a click are started through next(), and each assertion on loaded data follows a waitFor.
 */
package com.dalratix.motorke.equipment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.equipment.activity.BrandListActivity;
import com.dalratix.motorke.equipment.activity.CategoryListActivity;
import com.dalratix.motorke.equipment.activity.GetTogetherListActivity;
import com.dalratix.motorke.equipment.activity.ProductSearchActivity;
import com.dalratix.motorke.equipment.activity.ProductSearchResultActivity;
import com.dalratix.motorke.equipment.activity.ShoppingCartActivity;
import com.dalratix.motorke.equipment.model.CategoryItemList;
import com.dalratix.motorke.equipment.model.EquipmentLeftList;
import com.dalratix.motorke.equipment.model.EquipmentRightList;
import com.dalratix.motorke.equipment.model.GetTogetherList;
import com.dalratix.motorke.equipment.model.GoodItemMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.dalratix.motorke.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopBrowseTest extends ShopTest {

    static List<String> titles(Activity a) {
        List<String> t = new ArrayList<>();
        // Every entry is cast to EquipmentRightList, so a panel of another type throws here.
        for (Object o : adapter(a, R.id.rightRecyclerView).getData()) t.add(((EquipmentRightList) o).getItemType() + ":" + ((EquipmentRightList) o).getTitle());
        return t;
    }

    static List<Integer> ids(Activity a, int recyclerId) {
        List<Integer> ids = new ArrayList<>();
        // Goods lists are read the same way, so their entries must be GoodItemMessage.
        for (Object o : adapter(a, recyclerId).getData()) ids.add(((GoodItemMessage) o).getId());
        return ids;
    }

    @Test
    public void shopTabShowsCategoriesBannerHotPicksAndFlashSales() throws Exception {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        // Page 2 of the main screen is the shop; five left categories and three right panels mark
        // a finished load.
        main.showFragment(2);
        waitFor(() -> rows(main, R.id.leftRecyclerView) == 5 && rows(main, R.id.rightRecyclerView) == 3);
        // Left row 0 is the recommended entry and row 2 the helmet category; row 1 opens the
        // brands below.
        assertEquals("推荐", ((EquipmentLeftList) adapter(main, R.id.leftRecyclerView).getItem(0)).getName());
        assertEquals("头盔", ((EquipmentLeftList) adapter(main, R.id.leftRecyclerView).getItem(2)).getName());
        // containsAll ignores order, so only the three panel types and titles are fixed.
        assertTrue(titles(main).containsAll(List.of("1:推荐", "2:热门精选", "3:限时秒杀")));
        // The flash-sale panel is found by item type 3, and get() throws if it is missing.
        EquipmentRightList sales = (EquipmentRightList) adapter(main, R.id.rightRecyclerView).getData().stream()
                .filter(r -> ((EquipmentRightList) r).getItemType() == 3).findFirst().get();
        // the flash sale that has not started yet is listed too; the running one first
        assertEquals(5, sales.getGetTogetherLists().get(0).getItem_id());

        // J2: the brands
        click(row(main.findViewById(R.id.leftRecyclerView), 1));
        // The check is equality, not containment: the brands entry replaces all panels with the
        // single type-4 panel.
        waitFor(() -> titles(main).equals(List.of("4:品牌")));
        assertEquals(3, ((EquipmentRightList) adapter(main, R.id.rightRecyclerView).getItem(0)).getBrandLists().size());

        // J3: a category's panel: its sub-categories, its banner and its best sellers
        click(row(main.findViewById(R.id.leftRecyclerView), 2));
        // The category panel (type 5) comes first, and the best-sellers panel is found by type 6.
        waitFor(() -> titles(main).size() == 3);
        assertEquals("5:分类", titles(main).get(0));
        EquipmentRightList best = (EquipmentRightList) adapter(main, R.id.rightRecyclerView).getData().stream()
                .filter(r -> ((EquipmentRightList) r).getItemType() == 6).findFirst().get();
        assertEquals(3, best.getRecommendProductList().size());
    }

    @Test
    public void categoryChannelShowsSubCategoriesFlashSaleBrandsAndRecommended() throws Exception {
        // Category 1 is opened together with its name, and four sections mark a finished load.
        CategoryListActivity a = start(CategoryListActivity.class, intent(CategoryListActivity.class).putExtra("id", 1).putExtra("name", "头盔"));
        waitFor(() -> rows(a, R.id.recyclerView) == 4);
        List<?> sections = adapter(a, R.id.recyclerView).getData();
        CategoryItemList recommended = (CategoryItemList) sections.stream().filter(s -> ((CategoryItemList) s).getItemType() == 4).findFirst().get();
        assertEquals(1, recommended.getRecommendProduct().size());
        assertEquals("疾影 GT1 全盔", recommended.getRecommendProduct().get(0).getName());
        // a brand of the channel, its logo shown, lists that brand's goods of the channel
        int brands = sections.indexOf(sections.stream().filter(s -> ((CategoryItemList) s).getItemType() == 3).findFirst().get());
        // The brand section's index in the data is also its row, and that row's inner list holds
        // the logos; position 1 is the logo clicked below.
        RecyclerView logos = row(a.findViewById(R.id.recyclerView), brands).findViewById(R.id.categoryRecyclerView);
        View fengchi = row(logos, 1);
        waitFor(() -> ((ImageView) fengchi.findViewById(R.id.ivCenterPhoto)).getDrawable() != null);
        click(fengchi);
        Activity brand = next(a);
        waitFor(() -> rows(brand, R.id.recyclerView) == 2);
        // The brand screen lists 10 then 5, the same goods and order that the brand list test gets
        // for brand 2 on opening.
        assertEquals(List.of(10, 5), ids(brand, R.id.recyclerView));
    }

    @Test
    public void brandListSortsByNewestSalesAndPriceBothWays() throws Exception {
        // the brand 风驰 (2), opened from the brands panel, whose first category is 0
        BrandListActivity a = start(BrandListActivity.class, intent(BrandListActivity.class).putExtra("pid", 0).putExtra("id", 2).putExtra("name", "风驰"));
        // The opening order is 10, 5. Sorting by sales gives 5, 10, and each press on the price
        // layout flips the order: first 10, 5, then 5, 10.
        waitFor(() -> rows(a, R.id.recyclerView) == 2);
        assertEquals(List.of(10, 5), ids(a, R.id.recyclerView));
        click(a.findViewById(R.id.tvSales));
        // Every sort reloads from the server, so each new order is awaited.
        waitFor(() -> ids(a, R.id.recyclerView).equals(List.of(5, 10)));
        click(a.findViewById(R.id.llPriceLayout));
        waitFor(() -> ids(a, R.id.recyclerView).equals(List.of(10, 5)));
        click(a.findViewById(R.id.llPriceLayout));
        waitFor(() -> ids(a, R.id.recyclerView).equals(List.of(5, 10)));
    }

    @Test
    public void searchOffersHotWordsKeepsHistoryAndFindsGoods() throws Exception {
        ProductSearchActivity a = start(ProductSearchActivity.class, intent(ProductSearchActivity.class));
        EditText key = a.findViewById(R.id.editSearchKey);
        // A key made only of spaces is refused with a toast.
        key.setText("  ");
        click(a.findViewById(R.id.tvSearchText));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        key.setText("手套");
        click(a.findViewById(R.id.tvSearchText));
        // The result screen is started from the recorded intent, and only item 9 matches the word.
        Activity result = next(a);
        waitFor(() -> rows(result, R.id.recyclerView) == 1);
        assertEquals(List.of(9), ids(result, R.id.recyclerView));
        ProductSearchActivity again = start(ProductSearchActivity.class, intent(ProductSearchActivity.class));
        // A second search screen shows the history section, kept from the search above.
        assertEquals(View.VISIBLE, again.findViewById(R.id.llHistoryListLayout).getVisibility());
        // the hot word 头盔 names a category: its three helmets
        ViewGroup hot = again.findViewById(R.id.hotHistoryList);
        // Hot words are added as child views after loading, so their count is polled; the first
        // one opens a result listing 10, 5, 1.
        waitFor(() -> hot.getChildCount() == 3);
        click(hot.getChildAt(0));
        Activity helmets = next(again);
        waitFor(() -> rows(helmets, R.id.recyclerView) == 3);
        assertEquals(List.of(10, 5, 1), ids(helmets, R.id.recyclerView));
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyView() throws Exception {
        // A search title with no matching goods makes the empty view visible and leaves the list
        // with no rows.
        ProductSearchResultActivity a = start(ProductSearchResultActivity.class, intent(ProductSearchResultActivity.class).putExtra("title", "雨衣"));
        waitFor(() -> a.findViewById(R.id.rlEmptyView).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(a, R.id.recyclerView));
    }

    @Test
    public void flashSaleListShowsItsCountdowns() throws Exception {
        GetTogetherListActivity a = start(GetTogetherListActivity.class, intent(GetTogetherListActivity.class));
        // Two flash-sale entries are expected, and the first carries its price as a string.
        waitFor(() -> rows(a, R.id.recyclerView) == 2);
        GetTogetherList first = (GetTogetherList) adapter(a, R.id.recyclerView).getItem(0);
        assertEquals("329.0", first.getPrice());
        // The end time text must have the shape of a full date and time, yyyy-MM-dd HH:mm:ss.
        assertTrue(first.getActive().getEndtime_text().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Laying out row 0 binds the first entry; the test only requires that a view comes back.
        assertTrue(row(list, 0) != null);
    }

    @Test
    public void theFlashSaleListsSettleButtonOpensTheCart() throws Exception {
        GetTogetherListActivity a = start(GetTogetherListActivity.class, intent(GetTogetherListActivity.class));
        // No load is awaited here: the settle button opens the cart with no list data in place.
        click(a.findViewById(R.id.ivShoppingSettlement));
        assertTrue(next(a) instanceof ShoppingCartActivity);
    }
}
