/*
 * Models one work order in full. The header fields cover the order number, type, status, source
 * and times, the customer and car, reception and inspection data, signature values, money totals,
 * payment and credit data, and the customer's comment and reply. Three lists hang off the order:
 * projects (each with its own parts), parts billed alone, and card deductions. The whole graph is
 * Serializable, so every nested class and list element type must stay Serializable or putting the
 * bean in an intent fails. Only orderType and the deduction fields have setters; everything else
 * stays as parsed.
 */
package com.bean.workorder;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of one work order with its projects, parts and card deductions. It travels to the
 * settlement and photo screens in an intent. Money is in fen.
 */
public class WorkOrderInfoBean implements Serializable {

    private String respCode;
    /**
     * This is named respMessage, unlike the respMsg of the list replies, so code reading errors
     * off this bean must call getRespMessage.
     */
    private String respMessage;
    /**
     * This numeric id is separate from the orderNo text. Like every int here, it is 0 when nothing
     * sets it.
     */
    private int workOrderId;
    private String orderNo;
    private String orderType;
    /**
     * status and orderType are both strings, so compare them with equals.
     */
    private String status;
    private String orderSource;
    private String moldName;
    private String createTime;
    private String comeTime;
    private String outTime;
    private String userName;
    private String phone;
    private String carNo;
    private String vin;
    private String carType;
    private String engineNo;
    private String reception;
    private String receptionRemake;
    private String pickingName;
    private String maintenance;
    private String instrumentPanel;
    private String userSignature;
    private String appearanceInspection;
    private String drivingLicense;
    /**
     * All three amounts are in fen, so 12850 is 128.50 yuan. None is derived from the others in
     * this class; each holds only what the reply sent.
     */
    private int price;
    private int discountsMoney;
    private int totalAmount;
    private String payType;
    private String creditType;
    private String creditSignature;
    private String evaluate;
    private String reply;
    /**
     * This is a plain list of strings. It has no initializer, so it is null when no images came
     * back.
     */
    private List<String> commentImage;
    /**
     * These three lists are null unless filled, because no empty list is supplied here; callers
     * iterating them must guard against null.
     */
    private List<ItemListBean> itemList;
    private List<PartsListItemBean> partsList;
    private List<ResistInfoListBean> resistInfoList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMessage() {
        return respMessage;
    }

    public int getWorkOrderId() {
        return workOrderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * This is the only header field the app can change on its copy; the setter only changes the
     * local object.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getMoldName() {
        return moldName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getComeTime() {
        return comeTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getVin() {
        return vin;
    }

    public String getCarType() {
        return carType;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getReception() {
        return reception;
    }

    public String getReceptionRemake() {
        return receptionRemake;
    }

    public String getPickingName() {
        return pickingName;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public String getInstrumentPanel() {
        return instrumentPanel;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public String getAppearanceInspection() {
        return appearanceInspection;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public int getPrice() {
        return price;
    }

    public int getDiscountsMoney() {
        return discountsMoney;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getPayType() {
        return payType;
    }

    public String getCreditType() {
        return creditType;
    }

    public String getCreditSignature() {
        return creditSignature;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getReply() {
        return reply;
    }

    public List<String> getCommentImage() {
        return commentImage;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public List<PartsListItemBean> getPartsList() {
        return partsList;
    }

    public List<ResistInfoListBean> getResistInfoList() {
        return resistInfoList;
    }

    /**
     * privateAmount is the quantity ordered.
     */
    public static class ItemListBean implements Serializable {

        private int itemId;
        private String itemName;
        /**
         * No line total is kept here; anything derived from the price and the quantity is computed
         * by the caller.
         */
        private int itemPrice;
        private int privateAmount;
        /**
         * Parts used by this project, of the same type as the top-level partsList, so code that
         * handles parts can take either list.
         */
        private List<PartsListItemBean> itemPartsList;

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getItemPrice() {
            return itemPrice;
        }

        public int getPrivateAmount() {
            return privateAmount;
        }

        public List<PartsListItemBean> getItemPartsList() {
            return itemPartsList;
        }
    }

    /**
     * privateAmount is the quantity.
     */
    public static class PartsListItemBean implements Serializable {

        private int partsId;
        /**
         * partsCode is text and is kept separate from the numeric partsId.
         */
        private String partsCode;
        private String partsName;
        private String partsBrand;
        private String partsUnit;
        private String specification;
        /**
         * The selling price is per unit, in fen; privateAmount is the count.
         */
        private int sellingPrice;
        private int privateAmount;

        public int getPartsId() {
            return partsId;
        }

        public String getPartsCode() {
            return partsCode;
        }

        public String getPartsName() {
            return partsName;
        }

        public String getPartsBrand() {
            return partsBrand;
        }

        public String getPartsUnit() {
            return partsUnit;
        }

        public String getSpecification() {
            return specification;
        }

        public int getSellingPrice() {
            return sellingPrice;
        }

        public int getPrivateAmount() {
            return privateAmount;
        }
    }

    /**
     * A package-card deduction: useCount times the project of the card.
     */
    public static class ResistInfoListBean implements Serializable {

        /**
         * Unlike the other nested classes, every field here has a setter, so the app can build or
         * change deductions itself rather than only read them from the reply.
         */
        private String cardName;
        private String cardUserName;
        private String itemName;
        /**
         * The project's price in fen is carried on the deduction so it can be shown without
         * looking up the card.
         */
        private int itemPrice;
        private int payCardId;
        private int payCardItemId;
        /**
         * This is a count of uses, not an amount of money.
         */
        private int useCount;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardUserName() {
            return cardUserName;
        }

        public void setCardUserName(String cardUserName) {
            this.cardUserName = cardUserName;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(int itemPrice) {
            this.itemPrice = itemPrice;
        }

        public int getPayCardId() {
            return payCardId;
        }

        public void setPayCardId(int payCardId) {
            this.payCardId = payCardId;
        }

        public int getPayCardItemId() {
            return payCardItemId;
        }

        public void setPayCardItemId(int payCardItemId) {
            this.payCardItemId = payCardItemId;
        }

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }
    }
}
