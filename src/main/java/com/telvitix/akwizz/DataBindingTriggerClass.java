package com.telvitix.akwizz;

// Empty marker class.
public class DataBindingTriggerClass {
}
