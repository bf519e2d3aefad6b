package bindings;

/**
 * View binding of an order row, filled field by field by MixedItemAdapter.
 */
public final class OrderItemBinding {
    public final int kind;
    public Object root;
    public Object date;
    public Object orderId;
    public Object status;
    public Object total;
    public Object transactionId;

    public OrderItemBinding(int kind) {
        this.kind = kind;
    }
}
