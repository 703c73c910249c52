/*
 * Binds the item_rank_list layout. bind() requires five children, from llContainer to tvRank,
 * checked one nested level at a time, and stores them with the ConstraintLayout root. inflate()
 * creates the tree and delegates to bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRankListBinding
        implements ViewBinding {
    private final ConstraintLayout rootView;
  public final LinearLayout llContainer;
  public final TextView tvInitialNameRank;
  public final TextView tvName;
  public final TextView tvPoint;
  public final TextView tvRank;

    /**
     * Parameters are positional and four of them are TextViews. Reordering the arguments in bind()
     * still compiles but wires the wrong text fields.
     */
    private ItemRankListBinding(ConstraintLayout rootView, LinearLayout linearLayout, TextView initialNameRank, TextView name, TextView point, TextView rank)
  {
    this.rootView = rootView;
    this.llContainer = linearLayout;
    this.tvInitialNameRank = initialNameRank;
    this.tvName = name;
    this.tvPoint = point;
    this.tvRank = rank;
  }
  
    public static ItemRankListBinding bind(View rootView) {
    // id is reassigned before each lookup, so the NullPointerException names the first child that
    // was not found, for example tvPoint when only that one is absent.
    int id = R.id.llContainer;
          LinearLayout llContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llContainer);
    if (llContainer != null)
    {
      id = R.id.tvInitialNameRank;
            TextView tvInitialNameRank = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvInitialNameRank);
      if (tvInitialNameRank != null)
      {
        id = R.id.tvName;
                TextView tvName = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvName);
        if (tvName != null)
        {
          id = R.id.tvPoint;
                    TextView tvPoint = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvPoint);
          if (tvPoint != null)
          {
            id = R.id.tvRank;
                        TextView tvRank = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvRank);
            if (tvRank != null) {
                            // The cast throws ClassCastException if the layout's root is not a
                            // ConstraintLayout.
                            return new ItemRankListBinding((ConstraintLayout) rootView, llContainer, tvInitialNameRank, tvName, tvPoint, tvRank);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, with the resource name of the id being checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
    public static ItemRankListBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    // attachToRoot is false so bind() receives the item root. With paramBoolean true, the parent
    // must be non-null for addView.
    View root = paramLayoutInflater.inflate(R.layout.item_rank_list, paramViewGroup, false);
    if (paramBoolean) {
      paramViewGroup.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot()
  {
    return this.rootView;
  }
}
