// Expands and collapses the .twixi sections of the results pages.
document.addEventListener("click", function (event) {
    var trigger = event.target;
    if (trigger.className.indexOf("twixi-trigger") < 0) return;
    event.preventDefault();
    var section = trigger.parentNode;
    var expanded = section.className.indexOf("expanded") >= 0;
    section.className = section.className.replace(expanded ? "expanded" : "collapsed", expanded ? "collapsed" : "expanded");
    trigger.className = trigger.className.replace(expanded ? "icon-expanded" : "icon-collapsed", expanded ? "icon-collapsed" : "icon-expanded");
});
