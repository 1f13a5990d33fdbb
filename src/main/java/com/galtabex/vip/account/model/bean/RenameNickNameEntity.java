/*
 * Holds the reply to a nickname rename: a results object that wraps one message string. toString
 * prints the nested object.
 */
package com.galtabex.vip.account.model.bean;

/**
 * 重命名昵称用到的类
 */
public class RenameNickNameEntity {

    private RenameNickName results;

    public RenameNickName getResults() {
        return results;
    }

    public void setResults(RenameNickName results) {
        this.results = results;
    }

    @Override
    public String toString() {
        return "RenameNickNameEntity{" +
                "results=" + results +
                '}';
    }

    public static class RenameNickName {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
