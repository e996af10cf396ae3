package com.garlania.huoxing.controller.service;

/**
 * Reloads the contacts into MyUtils.contacts after a chat has started; the same request as GetContactsTask.
 */
public class ContactsBasicInfoTask {

    public void execute() {
        GetContactsTask.executeTask();
    }
}
