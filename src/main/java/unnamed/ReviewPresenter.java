/*
 * A typing label that shows a cash-out record under review. The constructor reaches the AdManager
 * through stage, then its game context, cash-out manager and scene, and builds a display item from
 * the record id. onStart looks up three child views by path, fills them from the item and record,
 * and registers a listener that reports noUnderReview to the scene.
 */
package unnamed;

import com.bridedex.Label;
import com.bridedex.TextNode;
import com.bridedex.TypingLabel;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;
import com.telmelio.game.ResultCode;

public class ReviewPresenter extends TypingLabel {
    
    private AdManager host;
    private GameContext session;
    private CashOutManager repository;
    private CashOutManager.CashOutItem item;
    
    private TextNode countView;
    private Label detailView;
    private Label titleView;
    
    private final CashOutManager.CashOutRecord request;
    private GameScene callback;
    private int resultType;
    
    public ReviewPresenter(CashOutManager.CashOutRecord request) {
        this.request = request;
        this.resultType = request.id;
        
        this.setTag(StringDecryptor.decrypt(""));
        
        // stage must already be an AdManager and its scene a GameScene here, or these casts throw
        // ClassCastException.
        host = (AdManager) stage;
        session = host.gameContext;
        repository = session.cashOutManager;
        callback = (GameScene) host.getScene();
        
        item = repository.createCashOutItem(resultType);
        
    }
    
    private void finishUnderReview() {
        // When the typing label notifies its listener, the scene receives noUnderReview.
        addListener((TypingLabel.Listener) v -> {
            callback.handleResult(ResultCode.noUnderReview);
        });
    }
    
    
    /**
     * Relies on the view fields set in onStart, and they are null before it runs.
     */
    public void bindData() {
        // Concatenating with "" turns the numeric reward into text.
        countView.setText("" + item.rewardValue);
        countView.attributes.put(StringDecryptor.decrypt(""), item.cardName);
        
        titleView.setText(Formatter.formatDate(request.okTime));
        
        detailView.setText(request.centerText);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        countView = (TextNode) findByPath(new String[]{StringDecryptor.decrypt("")});
        detailView = (Label) findByPath(new String[]{StringDecryptor.decrypt("")});
        titleView = (Label) findByPath(new String[]{StringDecryptor.decrypt("")});
        
        bindData();
        finishUnderReview();
    }
}
