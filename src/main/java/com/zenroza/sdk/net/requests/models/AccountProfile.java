/*
 * Profile record mapped from JSON via @Key. Its nested Status carries online state, last_seen and
 * a QuestionableEvent with a count and a date range. The List subclass gives the parser a concrete
 * collection type.
 */
package com.zenroza.sdk.net.requests.models;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class AccountProfile
{
    public static final String GENDER_MALE = "MALE";
    public static final String GENDER_FEMALE = "FEMALE";

    /**
     * Nested objects are parsed as their own classes, so a missing status or questionable_events
     * key leaves that field null.
     */
    public static class Status
    {
        public static class QuestionableEvent
        {
            @Key
            public int count;

            @Key
            public String start_date;

            @Key
            public String end_date;
        }

        @Key
        public boolean is_online;

        @Key
        public String last_seen;

        @Key
        public QuestionableEvent questionable_events;
    }

    /**
     * A named subclass is needed because a raw generic ArrayList would lose its element type when
     * used as a parse target.
     */
    public static class List extends ArrayList<com.zenroza.sdk.net.requests.models.AccountProfile>
    {
        private static final long serialVersionUID = 1L;
    }

    @Key
    public int id;

    @Key
    public int account_id;

    @Key
    public String name;

    @Key
    public String birth_date;

    /**
     * gender is a free string; GENDER_MALE and GENDER_FEMALE are the two values named in this
     * class.
     */
    @Key
    public String gender;

    @Key
    public String picture;

    @Key
    public int order;

    @Key
    public AccountProfile.Status status;
}
