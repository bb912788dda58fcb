/*
 * Keeps a static table from route paths such as /inboxMsg/inboxMsgList to Navigator objects and
 * opens pages through it. initRouter stores the application and fills the table; most navigators
 * start an activity, and some read arguments from the address's query. navigation looks a path up,
 * picks a context with getNavigationContext and runs the navigator, returning whether one was
 * found. The nested classes hold the module and page names whose joined form is each route's path,
 * and several offer routerNavigation() to open their route by path alone.
 */
package com.welbelia.fun.appPage.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.welbelia.basic.AppBaseApplication;
import com.welbelia.basic.fun.contactUs.view.base.ContactUsActivity;
import com.welbelia.basic.fun.inboxMsg.view.base.InboxMsgActivity;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.login.view.base.UserActivity;
import com.welbelia.basic.fun.main.view.base.GuidancePageActivity;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.mymonthlyticket.impl.MyMonthlyTicketActivity;
import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketAppPage;
import com.welbelia.basic.fun.mymonthlyticket.view.page.MyMonthlyTicketCreatorFragment;
import com.welbelia.basic.fun.mymonthlyticket.view.page.MyMonthlyTicketDetailFragment;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.basic.fun.qrScanner.view.page.QrCodeResultActivity;
import com.welbelia.basic.fun.settings.view.base.SettingsActivity;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.oldMerchant.MerchantActivity;
import com.welbelia.fun.reportRepair.ReportRepairActivity;
import com.welbelia.fun.social.SocialActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's page router: each route path is registered with what opens its page. Pages that take a
 * router page name get it as the "Router_PageName" extra (what their ARouter inject reads).
 * Pages open from the newest open page, or from the application when none is open.
 */
public class RouterManger {
    private static final String TAG = "RouterManger";
    /**
     * One activity class can serve several routes (PersonalCenterActivity takes four), so this
     * extra tells it which page to show; only navigators made by pageOf set it.
     */
    public static final String EXTRA_Router_PageName = "Router_PageName";

    /**
     * Implementations get the context chosen by getNavigationContext, which can be the application
     * rather than an activity, so those that need an Activity must check for one.
     */
    public interface Navigator {
        /**
         * @param uri the address the page was asked with (its query carries the page's arguments)
         */
        void navigation(Context context, Uri uri);
    }

    /**
     * Set only by initRouter; it is the fallback context when no open activity is found, so it
     * stays null until initRouter has run.
     */
    private static Application sApplication;
    /**
     * Keyed by the exact path text, case and slashes included; each path holds one navigator, and
     * the last one registered wins.
     */
    private static final Map<String, Navigator> sRoutes = new HashMap<>();

    /**
     * Must run before these routes are used: until it does, none of them is in the table and
     * navigation returns false for them. Calling it again replaces the same entries with new
     * navigators.
     */
    public static void initRouter(Application application) {
        sApplication = application;
        register(HongkongCommon.AppHomePage.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                MainActivity.start(context);
            }
        });
        register(HongkongCommon.AppGuidancePage.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                GuidancePageActivity.start(context);
            }
        });
        // Routes built with pageOf pass only the page name; query arguments on the address are not
        // forwarded to the activity.
        register(HongkongCommon.AppLoginPage.PATH, pageOf(LoginActivity.class, HongkongCommon.AppLoginPage.PAGE_NAME));
        register(HongkongCommon.AppSettingsPage.PATH, pageOf(SettingsActivity.class, HongkongCommon.AppSettingsPage.PAGE_NAME));
        // Four paths share PersonalCenterActivity and differ only in the Router_PageName extra
        // they send.
        register(HongkongCommon.MyProfile.PATH, pageOf(PersonalCenterActivity.class, HongkongCommon.MyProfile.PAGE_NAME));
        register(HongkongCommon.PersonalInfo.PATH, pageOf(PersonalCenterActivity.class, HongkongCommon.PersonalInfo.PAGE_NAME));
        register(HongkongCommon.ResetPassword.PATH, pageOf(PersonalCenterActivity.class, HongkongCommon.ResetPassword.PAGE_NAME));
        register(HongkongCommon.NicknameLoginSettings.PATH, pageOf(PersonalCenterActivity.class, HongkongCommon.NicknameLoginSettings.PAGE_NAME));
        register(HongkongCommon.ContactUsPage.PATH, pageOf(ContactUsActivity.class, HongkongCommon.ContactUsPage.PAGE_NAME));
        register(HongkongCommon.QrScanner.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                // The scanner is started only from an Activity; with the application as context
                // nothing opens, yet navigation still returns true because a navigator was found.
                if (context instanceof Activity) {
                    QrCodeResultActivity.startQrScanner((Activity) context);
                }
            }
        });
        register(HongkongCommon.EResidentCard.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                PersonalCenterActivity.startCicMemberDetail(context);
            }
        });
        register(MyMonthlyTicketAppPage.MyMonthlyTicketList.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                MyMonthlyTicketActivity.startMyMonthlyTicketListPage(context);
            }
        });
        register(MyMonthlyTicketAppPage.MyMonthlyTicketDetail.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                // The ticket id is read from the address's query; when the address has none,
                // getQueryParameter gives null and that null is passed on.
                MyMonthlyTicketActivity.start(context, MyMonthlyTicketDetailFragment.PAGE_TAG, uri.getQueryParameter(MyMonthlyTicketAppPage.MyMonthlyTicketDetail.PARAMETER_MyMonthlyTicketId));
            }
        });
        register(MyMonthlyTicketAppPage.MyMonthlyTicketCreator.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                // The creator page takes no id, so null is passed and the query is ignored.
                MyMonthlyTicketActivity.start(context, MyMonthlyTicketCreatorFragment.PAGE_TAG, null);
            }
        });
        register(InboxMsgAppPage.InboxMsgList.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                // Same rule as the QR scanner: no inbox opens when the context is the application.
                if (context instanceof Activity) {
                    InboxMsgActivity.start((Activity) context);
                }
            }
        });
        register(UserModuleAppPage.UserLocalAccountList.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                UserActivity.startUserLocalAccountList(context);
            }
        });
        register(UserModuleAppPage.BookingService.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                UserActivity.startBookingService(context);
            }
        });
        register(UserModuleAppPage.MySolaria.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                UserActivity.startMySolaria(context);
            }
        });
        register(UserModuleAppPage.UserDetail.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                // userId comes from the query, e.g. ?userId=42 passes "42"; without it null is
                // passed.
                UserActivity.startUserDetailPage(context, uri.getQueryParameter(UserModuleAppPage.UserDetail.PARAMETER_userId));
            }
        });
        register(SportsCircleAppPage.ScHome.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                SocialActivity.startScHome(context);
            }
        });
        register(SportsCircleAppPage.MyScList.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                // Opening one's own list needs the logged-in user's id; when reading it throws
                // UserNotLoginException, the login page opens instead.
                try {
                    SocialActivity.startUserScList(context, AppConfiguration.getInstance().getUserLoginBean().getUserId());
                } catch (UserNotLoginException e) {
                    LoginActivity.start(context);
                }
            }
        });
        register(ReportRepairAppPage.RepairHomeEditor.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                ReportRepairActivity.startRepairHomeEditor(context);
            }
        });
        register(ReportRepairAppPage.RepairList.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                ReportRepairActivity.startRepairList(context);
            }
        });
        register(ReportRepairAppPage.RepairDetails.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                // The malfunction id is read like userId and is null when the query lacks it.
                ReportRepairActivity.startRepairDetails(context, uri.getQueryParameter(ReportRepairAppPage.RepairDetails.PARAMETER_malfunctionId));
            }
        });
        register(MerchantModuleAppPage.MerchantStart.PATH, new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                // Always opens with the fixed MERCHANT_TYPE; the address's query plays no part.
                MerchantActivity.start(context, MerchantModuleAppPage.MerchantStart.MERCHANT_TYPE);
            }
        });
    }

    /**
     * Replaces any navigator already stored under the same path; paths are not normalised, so
     * "/a/b" and "/a/b/" are separate routes.
     */
    public static void register(String path, Navigator navigator) {
        sRoutes.put(path, navigator);
    }

    /**
     * Opens the page of the route; false when no page is registered under it.
     */
    public static boolean navigation(String path) {
        // A null path returns false without logging. Otherwise the path is wrapped in a
        // scheme-less Uri so both overloads share one lookup; the navigator then gets an address
        // with no query, so routes that read arguments receive null for them.
        return path != null && navigation(new Uri.Builder().path(path).build());
    }

    /**
     * Opens the page registered under the address's path, with the address's arguments; false when
     * no page is registered under it.
     */
    public static boolean navigation(Uri uri) {
        Navigator navigator = uri == null || uri.getPath() == null ? null : sRoutes.get(uri.getPath());
        if (navigator == null) {
            Log.w(TAG, "no page registered for " + uri);
            return false;
        }
        // Returns true once the navigator has run, whether or not it actually opened a page.
        navigator.navigation(getNavigationContext(), uri);
        return true;
    }

    /**
     * Both arguments are captured by the returned navigator, so this one factory serves every
     * route that only needs an activity class and a page name.
     */
    private static Navigator pageOf(final Class<? extends Activity> pageClass, final String pageName) {
        return new Navigator() {
            @Override
            public void navigation(Context context, Uri uri) {
                Intent intent = new Intent(context, pageClass).putExtra(EXTRA_Router_PageName, pageName);
                // Starting an activity from a non-Activity context, such as the application,
                // requires FLAG_ACTIVITY_NEW_TASK; from an activity the page joins that activity's
                // task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        };
    }

    private static Context getNavigationContext() {
        // Walked from the last entry back, returning the first activity that is non-null and not
        // finishing; with [Main, Settings (finishing)] it returns Main.
        List<AppCompatActivity> pages = AppBaseApplication.sActivityWeakReferenceList;
        for (int i = pages.size() - 1; i >= 0; i--) {
            AppCompatActivity page = pages.get(i);
            if (page != null && !page.isFinishing()) {
                return page;
            }
        }
        // Reached when the list is empty or every entry is null or finishing; before initRouter
        // this is null.
        return sApplication;
    }

    /**
     * The presenter hands app addresses with module hongkongCommon to the view's own starter
     * rather than calling this router itself, so these routes are opened here through
     * routerNavigation() or navigation() with the path.
     */
    public static class HongkongCommon {
        public static final String MODULE_NAME = "hongkongCommon";

        public static class AppHomePage {
            public static final String PAGE_NAME = "appHomePage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            /**
             * Returns false if initRouter has not registered the route yet.
             */
            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }

        public static class AppGuidancePage {
            public static final String PAGE_NAME = "appGuidancePage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }

        public static class AppLoginPage {
            public static final String PAGE_NAME = "appLoginPage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }

        public static class AppSettingsPage {
            public static final String PAGE_NAME = "appSettingsPage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }

        public static class MyProfile {
            public static final String PAGE_NAME = "myProfile";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }

        public static class PersonalInfo {
            public static final String PAGE_NAME = "personalInfo";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }

        public static class ResetPassword {
            public static final String PAGE_NAME = "resetPassword";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }

        public static class NicknameLoginSettings {
            public static final String PAGE_NAME = "nicknameLoginSettings";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }

        public static class ContactUsPage {
            public static final String PAGE_NAME = "contactUsPage";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }

        public static class QrScanner {
            public static final String PAGE_NAME = "qrScanner";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }

        public static class EResidentCard {
            public static final String PAGE_NAME = "eResidentCard";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }
    }

    /**
     * The inbox (InboxMsgActivity).
     */
    public static class InboxMsgAppPage {
        public static final String MODULE_NAME = "inboxMsg";

        /**
         * Has no routerNavigation(); the route opens through navigation() with PATH, or through an
         * app address with this path that reaches the router.
         */
        public static class InboxMsgList {
            public static final String PAGE_NAME = "inboxMsgList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }
    }

    /**
     * The user module's pages (UserActivity).
     */
    public static class UserModuleAppPage {
        public static final String MODULE_NAME = "userModule";

        public static class UserLocalAccountList {
            public static final String PAGE_NAME = "userLocalAccountList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }

        public static class BookingService {
            public static final String PAGE_NAME = "bookingService";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }

        public static class MySolaria {
            public static final String PAGE_NAME = "mySolaria";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }

        public static class UserDetail {
            public static final String PAGE_NAME = "userDetail";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
            /**
             * Query parameter read by the UserDetail route; the value is passed on as text.
             */
            public static final String PARAMETER_userId = "userId";
        }
    }

    /**
     * The sports circle (SocialActivity).
     */
    public static class SportsCircleAppPage {
        /**
         * Capitalised unlike most modules; lookup is case-sensitive, so addresses must spell
         * SportsCircle exactly this way.
         */
        public static final String MODULE_NAME = "SportsCircle";

        public static class ScHome {
            public static final String PAGE_NAME = "ScHome";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }

        public static class MyScList {
            public static final String PAGE_NAME = "MyScList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }
    }

    /**
     * The repair requests (ReportRepairActivity).
     */
    public static class ReportRepairAppPage {
        /**
         * Also capitalised, so addresses must use ReportRepair with this exact case to find its
         * routes.
         */
        public static final String MODULE_NAME = "ReportRepair";

        public static class RepairHomeEditor {
            public static final String PAGE_NAME = "RepairHomeEditor";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }

        public static class RepairList {
            public static final String PAGE_NAME = "RepairList";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }

        public static class RepairDetails {
            public static final String PAGE_NAME = "RepairDetails";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
            /**
             * Query parameter read by the RepairDetails route and passed to the page as text.
             */
            public static final String PARAMETER_malfunctionId = "malfunctionId";
        }
    }

    public static class MerchantModuleAppPage {
        public static final String MODULE_NAME = "merchantModule";

        public static class MerchantStart {
            public static final String PAGE_NAME = "merchantStart";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
            /**
             * The merchant list of the Hong Kong merchant service (MerchantActivity's type 2).
             */
            public static final int MERCHANT_TYPE = 2;

            /**
             * Opens MerchantActivity with MERCHANT_TYPE through the route table; it returns false
             * until initRouter has run.
             */
            public static boolean routerNavigation() {
                return navigation(PATH);
            }
        }
    }
}
