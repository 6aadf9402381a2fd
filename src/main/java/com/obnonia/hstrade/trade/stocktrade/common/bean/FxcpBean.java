/*
 * Public-field data holder for a questionnaire: header fields, request fields sent with the
 * answers, and a list of questions, each with its answer options and the options the user
 * selected.
 */
package com.obnonia.hstrade.trade.stocktrade.common.bean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FxcpBean {


    public String title;

    public String status;
    public String time;
    public String type;
    public String name;
    public String message;


    public String remark;
    // what the fund / product risk requests (0124, 0128, 0129) send with the answers
    public String marketType;
    public String fundCode;
    public String fundNo;
    public String entrustType;
    public String productAccount;
    public String share;
    public String businessCode;

    public List<Question> questions = new ArrayList<>();

    /**
     * Question and Answer are inner classes, not static ones, so each instance needs an enclosing
     * FxcpBean, for example bean.new Question().
     */
    public class Question {
        public String title;
        public String text;
        public String hint;
        /**
         * A set, so selecting the same option twice keeps a single entry.
         */
        public Set<Integer> selectedOptions = new HashSet<>();
        public List<Answer> answers = new ArrayList<>();

        public boolean enabled=true;

    }

    public class Answer {
        public String text;

    }


}
