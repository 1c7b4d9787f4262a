/*
 * Shows the start point of a planned route. onCreate reads a BNRoutePlanNode from the launching
 * intent's extras under ActNavi.ROUTE_PLAN_NODE and fills a name label and a coordinate label from
 * it. The title bar's left button goes back, and the end button closes the screen.
 */
package android.support.base.baidu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.braviria.zhidou.rental.mobile.R;

/**
 * 诱导界面: opened by ActNavi once the route is planned. It shows the route's start node, which
 * ActNavi hands over under ROUTE_PLAN_NODE, and ends the guidance with its button.
 */
public class BNDemoGuideActivity extends Activity {

    /**
     * This stays null when the intent has no extras or no node under that key; the screen then
     * shows the unknown-start text and leaves the coordinate label as the layout sets it.
     */
    private BNRoutePlanNode mBNRoutePlanNode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the platform only accepts window features
        // before content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_bn_guide);
        initTitleBar();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBNRoutePlanNode = (BNRoutePlanNode) bundle.getSerializable(ActNavi.ROUTE_PLAN_NODE);
        }
        TextView name = (TextView) findViewById(R.id.bn_guide_name);
        TextView coord = (TextView) findViewById(R.id.bn_guide_coord);
        if (mBNRoutePlanNode != null) {
            String nodeName = mBNRoutePlanNode.getName();
            // A node without a name shows the unknown-start string instead of empty text.
            name.setText(nodeName != null ? nodeName : getString(R.string.bn_guide_start_unknown));
            coord.setText(getString(R.string.bn_guide_coord, mBNRoutePlanNode.getLatitude(),
                    mBNRoutePlanNode.getLongitude()));
        } else {
            name.setText(R.string.bn_guide_start_unknown);
        }

        findViewById(R.id.bn_guide_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the centred title and the left button, whose tap runs onBackPressed and so acts like
     * the system back key.
     */
    private void initTitleBar() {
        ImageView leftButton = (ImageView) this.findViewById(R.id.titlebar_left_btn);
        TextView centerTitle = (TextView) this.findViewById(R.id.titlebar_title);
        centerTitle.setVisibility(View.VISIBLE);
        centerTitle.setText(R.string.bn_guide_title);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
