package com.zalvivio.driver.carmanager.data;

public class AccidentDetailEntity {
}
