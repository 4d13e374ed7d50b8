/*
 * Extends the parent discount with an id, ticket type, price and checked flag, and adapts two
 * parent values: an int park id is passed on as its decimal text, and the validity date is set
 * from text and read back as a java.sql.Date.
 */
package cn.com.pelrara.mobilepark.bo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 卡券：可以购买的停车券（卡券商城把它当作停车券打开详情）
 */
public class CardTicket extends AppParkeleDiscont {
    private int discountID;
    private int ticketType;
    private double price;
    private boolean checked;

    public int getDiscountID() {
        return discountID;
    }

    public void setDiscountID(int discountID) {
        this.discountID = discountID;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setParkID(int parkID) {
        setParkID(String.valueOf(parkID));
    }

    /**
     * 有效期：文字为yyyy-MM-dd的日期（卡券列表把它印在"到期"前）
     */
    @Override
    public java.sql.Date getValidTime() {
        Date validTime = super.getValidTime();
        // Copies the parent's millisecond value into a java.sql.Date; a null parent value is
        // returned as null rather than wrapped.
        return validTime == null ? null : new java.sql.Date(validTime.getTime());
    }

    /**
     * 有效期，格式yyyy-MM-dd；不是这个格式时为空
     */
    public void setValidTime(String validTime) {
        try {
            // Parsing reads from the start of the text and ignores any characters after a complete
            // date.
            setValidTime(new SimpleDateFormat("yyyy-MM-dd").parse(validTime));
        } catch (ParseException e) {
            // The cast selects the Date overload; a bare null would match both setValidTime
            // overloads.
            setValidTime((Date) null);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
